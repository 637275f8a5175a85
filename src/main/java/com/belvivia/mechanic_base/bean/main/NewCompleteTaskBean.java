/*
 * Wraps a public list of SaveTodoBean entries, which is null until assigned.
 */
package com.belvivia.mechanic_base.bean.main;

import com.belvivia.mechanic_base.bean.task.SaveTodoBean;

import java.util.List;

public class NewCompleteTaskBean {
    public List<SaveTodoBean> list;
}
