/*
 * Public-field result with two boolean flags and a message string; both flags default to false.
 */
package com.belvivia.mechanic_base.bean.login;

public class RegisterErrorBean {

    public boolean legal;
    public String message;
    public boolean registionOver;
}
