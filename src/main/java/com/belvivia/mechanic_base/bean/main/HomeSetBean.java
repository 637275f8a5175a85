/*
 * Holds a title, an optional notice, a show flag and a numeric id, and renders them as text.
 */
package com.belvivia.mechanic_base.bean.main;

public class HomeSetBean {

    public String title;
    public long id;
    public String titleNotice;
    public boolean isShow;

    public HomeSetBean(String title,String titleNotice,boolean isShow,long id){
        this.title = title;
        this.titleNotice = titleNotice;
        this.isShow = isShow;
        this.id = id;
    }

    /**
     * Leaves titleNotice null and isShow false.
     */
    public HomeSetBean(String title,long id){
        this.title = title;
        this.id = id;
    }

    /**
     * Keys are double-quoted, values single-quoted and unescaped: new HomeSetBean("A",1) gives
     * {"title":'A', "titleNotice":'null', "isShow":false, "id":1}.
     */
    @Override
    public String toString() {
        return "{" +
                "\"title\":'" + title + '\'' +
                ", \"titleNotice\":'" + titleNotice + '\'' +
                ", \"isShow\":" + isShow +
                ", \"id\":" + id +
                '}';
    }
}
