package com.belvivia.mechanic_base.bean.main;

import java.util.List;

/**
 * commonList and list both hold CarBrandBean, kept apart so the common brands can be shown on
 * their own.
 */
public class CarBrandAndCommonBean {

    public List<CarBrandBean> commonList;
    public List<CarBrandBean> list;
}
