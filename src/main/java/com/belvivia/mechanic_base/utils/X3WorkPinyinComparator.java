/*
 * Sorts work items by their sortLetters text, puts every "#" item after all the others, and treats
 * two "#" items as equal.
 */
package com.belvivia.mechanic_base.utils;

import com.belvivia.mechanic_base.bean.create.SelectWorkBean;

import java.util.Comparator;

/**
 * Orders work items by their sort letter, with "#" last.
 */
public class X3WorkPinyinComparator implements Comparator<SelectWorkBean.ServiceBaseEntityBean> {

    @Override
    public int compare(SelectWorkBean.ServiceBaseEntityBean o1, SelectWorkBean.ServiceBaseEntityBean o2) {
        if ("#".equals(o1.sortLetters) && "#".equals(o2.sortLetters)) {
            return 0;
        } else if ("#".equals(o2.sortLetters)) {
            return -1;
        } else if ("#".equals(o1.sortLetters)) {
            return 1;
        }
        // Reached only when neither side is "#". Both sortLetters must then be non-null, and
        // String order puts uppercase before lowercase.
        return o1.sortLetters.compareTo(o2.sortLetters);
    }
}
