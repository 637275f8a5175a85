/*
 * A reply with a long status, a string data and an error text, which toString prints in a
 * JSON-like form.
 */
package com.belvivia.mechanic_base.bean.car;

public class CarCodeBean {
    private long status;
    private String data;
    private String errorInfo;
    /**
    * Printed as JSON, for example {"status":0,"data":"...","errorInfo":null}.
    */
    @Override
    public String toString() {
    // Null fields print as a bare null, so status 5, data ab and no error give {"status":5,
    // "data":"ab", "errorInfo":null}.
    return "{" +
    "\"status\":" + status +
    ", \"data\":" + (data == null ? null : "\"" + data + "\"") +
    ", \"errorInfo\":" + (errorInfo == null ? null : "\"" + errorInfo + "\"") +
    '}';
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
