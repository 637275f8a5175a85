/*
 * Holds one to-do entry as public fields with no accessors, read and written directly; unset
 * fields default to 0, false or null.
 */
package com.belvivia.mechanic_base.bean.task;

import java.util.List;

public class SaveTodoBean {
    public long id;
    public String content;
    public String remindTime;
    public String priorityLevel;
    public long carOwnerUserId;
    public String carOwnerUserName;
    public List<String> carNumList;
    public boolean isComplete;
    public String groupHeader;
}
