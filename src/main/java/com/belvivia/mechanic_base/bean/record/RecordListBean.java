/*
 * Groups a record's path, add time and title as public fields, all set together by the one
 * constructor.
 */
package com.belvivia.mechanic_base.bean.record;

public class RecordListBean {
    public String path;
    public String add_time;
    public String title;

    public RecordListBean(String path, String add_time, String title) {
        this.path = path;
        this.add_time = add_time;
        this.title = title;
    }
}
