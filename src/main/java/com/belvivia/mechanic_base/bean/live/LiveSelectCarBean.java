package com.belvivia.mechanic_base.bean.live;

/**
 * Public-field holder; carBrandId and id are longs and the other fields are strings.
 */
public class LiveSelectCarBean {
    public String carBrandImgUrl;
    public String carBrandName;
    public String carStyleName;
    public String num;
    public long carBrandId;
    public long id;
}
