/*
 * Generic envelope; serializing it needs the runtime type of data to be Serializable too.
 */
package com.belvivia.mechanic_base.base;

import java.io.Serializable;

/**
 * Envelope of every server answer: status 0 means success and data holds the result; otherwise
 * errorInfo holds the message to show.
 */
public class X3BaseCallModel<T> implements Serializable {
    public int status;
    public T data;
    public String errorInfo;
}
