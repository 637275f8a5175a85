/*
 * Holds the code and name of one selected question item, plus plural code and name strings.
 */
package com.belvivia.mechanic_base.bean.main;

public class CarQuestionSelectBean {
    public String itemCode;
    public String itemName;
    public String itemCodes;
    public String itemNames;
}
