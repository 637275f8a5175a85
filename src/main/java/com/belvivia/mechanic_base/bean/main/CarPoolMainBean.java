/*
 * Wraps a list of CarPoolBean entries and has no behaviour of its own.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

/**
 * Function : 车型Bean
 */
public class CarPoolMainBean {
    public List<CarPoolBean> list;
}
