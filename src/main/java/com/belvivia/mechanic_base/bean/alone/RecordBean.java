/*
 * An empty class with no fields, methods or constructors of its own.
 */
package com.belvivia.mechanic_base.bean.alone;

public class RecordBean {
}
