/*
 * Pairs a label string with a value string; the two-argument constructor fills both at once, while
 * the no-argument constructor leaves both null for the setters to fill.
 */
package com.belvivia.mechanic_base.bean.main;

public class HomeColorBean {
    private String label;
    private String value;
    public HomeColorBean() {
    }
    
    public HomeColorBean(String label, String value) {
    this.label = label;
    this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
