/*
 * Gathers the values of one registration request as strings: area code, mobile number, password,
 * SMS code, message id and registration code. They are set and read through accessors, and nothing
 * is validated or combined here.
 */
package com.belvivia.mechanic_base.bean.register;

public class RegisterBean {
    private String areaCode;
    private String mobile;
    /**
     * Kept as the exact string given to the setter; this class neither hashes nor masks it.
     */
    private String password;
    private String smsCode;
    /**
     * Stored apart from smsCode; nothing here checks that the two belong together.
     */
    private String msgId;
    private String registrationCode;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    }
}
