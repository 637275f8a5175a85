/*
 * Holds brand and model value and name strings as public fields.
 */
package com.belvivia.mechanic_base.bean.main;

/**
 * 车型选择
 */

public class CarModelSelectBean {

    public String brandValue;
    public String brandName;
    public String modelValue;
    public String modelName;

    @Override
    public String toString() {
        // Prints all four fields inside single quotes, so a null field shows as brandValue='null'.
        return "CarModelSelectBean{" +
                "brandValue='" + brandValue + '\'' +
                ", brandName='" + brandName + '\'' +
                ", modelValue='" + modelValue + '\'' +
                ", modelName='" + modelName + '\'' +
                '}';
    }
}
