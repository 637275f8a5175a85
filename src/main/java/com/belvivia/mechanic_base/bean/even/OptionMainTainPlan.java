/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.belvivia.mechanic_base.bean.even;

public class OptionMainTainPlan {
}
