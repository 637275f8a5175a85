package com.belvivia.mechanic_base.utils;

import com.belvivia.mechanic_base.bean.main.CrmCarQuetionBean;

import java.util.Comparator;

/**
 * Puts "#" entries after all lettered ones, and orders the rest by letter.
 */
public class PinyinForCarQuestionComparator implements Comparator<CrmCarQuetionBean.SubItemList> {

    @Override
    public int compare(CrmCarQuetionBean.SubItemList o1, CrmCarQuetionBean.SubItemList o2) {
        // When both are "#" they compare as equal, so the comparison stays symmetric for that
        // pair.
        if ("#".equals(o1.sortLetters) && "#".equals(o2.sortLetters)) {
            return 0;
        } else if ("#".equals(o2.sortLetters)) {
            return -1;
        } else if ("#".equals(o1.sortLetters)) {
            return 1;
        } else {
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }
}
