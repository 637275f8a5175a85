/*
 * Splits SaveTodoBean entries into an unDoList and a completeList that are held and replaced
 * separately; nothing here moves an item between them or checks its isComplete flag.
 */
package com.belvivia.mechanic_base.bean.task;

import com.belvivia.mechanic_base.bean.task.SaveTodoBean;

import java.util.List;

public class MapToDoList {
    private List<SaveTodoBean> unDoList;
    private List<SaveTodoBean> completeList;

    public List<SaveTodoBean> getUnDoList() {
        return unDoList;
    }

    public void setUnDoList(List<SaveTodoBean> unDoList) {
        this.unDoList = unDoList;
    }

    public List<SaveTodoBean> getCompleteList() {
        return completeList;
    }

    public void setCompleteList(List<SaveTodoBean> completeList) {
        this.completeList = completeList;
    }
}
