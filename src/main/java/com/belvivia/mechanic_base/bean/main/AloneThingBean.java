/*
 * Pairs a long id with a string, both set by the only constructor.
 */
package com.belvivia.mechanic_base.bean.main;

public class AloneThingBean {
    public long id;

    public String thing;

    public AloneThingBean(long id, String thing) {
        this.id = id;
        this.thing = thing;
    }
}
