/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.belvivia.mechanic_base.bean.visit;

public class VisitTextBean {
}
