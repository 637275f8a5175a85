/*
 * A Serializable pair of public strings, id and url, both null until assigned.
 */
package com.belvivia.mechanic_base.bean.ground;

import java.io.Serializable;

public class ShareWorkBean implements Serializable {
    public String id;
    public String url;
}
