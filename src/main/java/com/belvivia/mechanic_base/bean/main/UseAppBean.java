/*
 * Holds a contact string and a list of video entries, an inner non-static class that needs a
 * UseAppBean instance to be created.
 */
package com.belvivia.mechanic_base.bean.main;

import java.io.Serializable;
import java.util.List;

public class UseAppBean {
    public String contactMobile;
    public List<UserAppVideoBean> vedioList;

    public class UserAppVideoBean implements Serializable{
        public String url;
        public long duration;
        public String currentDuration;
        public String originalName;
    }
}
