/*
 * Holds a numeric id, a name and a content string, each behind a plain getter and setter, and the
 * id reads 0 until set.
 */
package com.belvivia.mechanic_base.bean.little;

public class LittleAssistantBean {
    private long id;
    private String name;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
