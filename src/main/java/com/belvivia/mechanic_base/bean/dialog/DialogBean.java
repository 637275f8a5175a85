/*
 * Plain mutable holder for an action, a to-do list id, a type and two long counts, with one getter
 * and setter per field and no validation. toString prints every field in a fixed order and quotes
 * the three strings.
 */
package com.belvivia.mechanic_base.bean.dialog;

public class DialogBean {

    private String action;
    private String todoListId;
    private String type;
    /**
     * Both counts are primitive longs, so an unset value reads as 0 and cannot be told apart from
     * a real zero.
     */
    private long userAmount;
    private long carAmount;

    public long getUserAmount() {
        return userAmount;
    }

    public void setUserAmount(long userAmount) {
        this.userAmount = userAmount;
    }

    public long getCarAmount() {
        return carAmount;
    }

    public void setCarAmount(long carAmount) {
        this.carAmount = carAmount;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTodoListId() {
        return todoListId;
    }

    public void setTodoListId(String todoListId) {
        this.todoListId = todoListId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // A null string prints as 'null' inside the quotes, because string concatenation renders
        // null that way.
        return "DialogBean{" +
                "action='" + action + '\'' +
                ", todoListId='" + todoListId + '\'' +
                ", type='" + type + '\'' +
                ", userAmount=" + userAmount +
                ", carAmount=" + carAmount +
                '}';
    }
}
