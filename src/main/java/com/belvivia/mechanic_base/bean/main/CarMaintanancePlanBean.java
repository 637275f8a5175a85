/*
 * Declares an empty class with no fields or methods.
 */
package com.belvivia.mechanic_base.bean.main;

public class CarMaintanancePlanBean {
}
