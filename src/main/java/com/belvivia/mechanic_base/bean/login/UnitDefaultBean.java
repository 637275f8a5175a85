/*
 * Holds three default unit strings behind getters and setters.
 */
package com.belvivia.mechanic_base.bean.login;

public class UnitDefaultBean {

    /**
     * Separate from defaultCurrencySymbol below; setting one never changes the other, so code that
     * reads a symbol must pick the intended field by name.
     */
    private String defaultCurrencySymbolSymbol;
    private String defaultMileageUnit;
    private String defaultCurrencySymbol;

    public String getDefaultCurrencySymbolSymbol() {
        return defaultCurrencySymbolSymbol;
    }

    public void setDefaultCurrencySymbolSymbol(String defaultCurrencySymbolSymbol) {
        this.defaultCurrencySymbolSymbol = defaultCurrencySymbolSymbol;
    }

    public String getDefaultMileageUnit() {
        return defaultMileageUnit;
    }

    public void setDefaultMileageUnit(String defaultMileageUnit) {
        this.defaultMileageUnit = defaultMileageUnit;
    }

    public String getDefaultCurrencySymbol() {
        return defaultCurrencySymbol;
    }

    public void setDefaultCurrencySymbol(String defaultCurrencySymbol) {
        this.defaultCurrencySymbol = defaultCurrencySymbol;
    }
}
