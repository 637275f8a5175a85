package com.belvivia.mechanic_base.utils;

import com.belvivia.mechanic_base.bean.main.CarBrandBean;

import java.util.Comparator;

public class X3PinyinComparator implements Comparator<CarBrandBean> {

    @Override
    public int compare(CarBrandBean o1, CarBrandBean o2) {
        //根据首字母比较大小
        if(o2.getSortLetters().equals("#") && !o1.getSortLetters().equals("#")){
            // Entries whose letter is "#" go to the end; when both are "#" they
            // compare as equal.
            return -1;
        }else if(o1.getSortLetters().equals("#") && !o2.getSortLetters().equals("#")){
            return 1;
        }else{
            //根据拼音比较
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
