/*
 * Carries the work base id and the resource id that together name a video, and has no behaviour.
 */
package com.belvivia.mechanic_base.bean.common;

public class DeleteVideoBean {
    public long workBaseId;
    public long resourceId;
}
