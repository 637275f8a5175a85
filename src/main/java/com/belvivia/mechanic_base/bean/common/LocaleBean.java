/*
 * Pairs a Locale with an isSave flag. Both fields are public, so locale may be null and isSave
 * defaults to false.
 */
package com.belvivia.mechanic_base.bean.common;

import java.util.Locale;

public class LocaleBean {

    public boolean isSave;
    public Locale locale;

}
