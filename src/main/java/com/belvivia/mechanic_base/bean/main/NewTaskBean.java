/*
 * Holds a public long completeAmount beside a public list of SaveTodoBean entries; neither is
 * computed from the other.
 */
package com.belvivia.mechanic_base.bean.main;

import com.belvivia.mechanic_base.bean.task.SaveTodoBean;

import java.util.List;

public class NewTaskBean {
    public long completeAmount;
    public List<SaveTodoBean> unCompleteList;
}
