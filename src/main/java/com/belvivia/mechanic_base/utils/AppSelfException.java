/*
 * Unchecked exception that passes an optional message to RuntimeException.
 */
package com.belvivia.mechanic_base.utils;

public class AppSelfException extends RuntimeException {

    public AppSelfException(){
        super();
    }

    public AppSelfException(String msg){
        super(msg);
    }

}
