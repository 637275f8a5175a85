/*
 * Holds a type, a value and a numeric limit, which toString turns into JSON through a new Gson
 * instance on each call.
 */
package com.belvivia.mechanic_base.bean.ground;

import com.google.gson.Gson;

public class InputBean {
    public String type;
    public String value;
    public long limit;
    /**
    * The fields as a JSON object, handed back to the page's script.
    */
    @Override
    public String toString() {
    return new Gson().toJson(this);
    }
}
