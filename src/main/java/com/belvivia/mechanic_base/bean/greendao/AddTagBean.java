/*
 * Holds a tag string and a boxed Long id. The one-argument constructor leaves the id null, and the
 * no-argument one leaves both fields null.
 */
package com.belvivia.mechanic_base.bean.greendao;

public class AddTagBean {
    private Long id;
    private String tag;
    public AddTagBean(Long id, String tag) {
    this.id = id;
    this.tag = tag;
    }
    
    public AddTagBean(String tag) {
    this.tag = tag;
    }
    
    public AddTagBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
