/*
 * An empty class with no fields; instances carry only their type.
 */
package com.belvivia.mechanic_base.bean.alone;

public class CloseWebviewAcivityBean {
}
