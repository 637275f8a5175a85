package com.belvivia.mechanic_base.utils;

import com.belvivia.mechanic_base.bean.main.CarPoolBean;

import java.util.Comparator;

public class X3PinYinCarPool implements Comparator<CarPoolBean> {

    @Override
    public int compare(CarPoolBean o1, CarPoolBean o2) {
        //根据首字母比较大小
        if(o1.sortLetters.equals("#") && o2.sortLetters.equals("#")){
            return 0;
        }else if(o2.sortLetters.equals("#")){
            // A "#" letter always sorts last; two "#" entries are handled above and compare as
            // equal, which keeps the ordering consistent.
            return -1;
        }else if(o1.sortLetters.equals("#")){
            return 1;
        }else{
            //根据拼音比较
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }

}
