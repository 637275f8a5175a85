/*
 * Holds a boxed Long id, a user name and a list of strings; the three-argument constructor fills
 * all of them, while the empty constructor leaves them null for the setters.
 */
package com.belvivia.mechanic_base.bean.search;

import java.util.List;

public class SaveSearchBean {
    /**
     * A boxed Long, so an unset id reads null rather than 0.
     */
    private Long id;
    private String userName;
    private List<String> mList;
    public SaveSearchBean(Long id, String userName, List<String> mList) {
    this.id = id;
    this.userName = userName;
    this.mList = mList;
    }
    
    public SaveSearchBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<String> getMList() {
        return mList;
    }

    public void setMList(List<String> mList) {
        this.mList = mList;
    }
}
