/*
 * Groups a list of LiveSelectCarBean entries under a car name and a nullable Long id.
 */
package com.belvivia.mechanic_base.bean.main;

import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;

import java.util.List;

public class CarMemberBean {
    private Long id;
    private String carName;
    private List<LiveSelectCarBean> list;
    public CarMemberBean(Long id, String carName, List<LiveSelectCarBean> list) {
    this.id = id;
    this.carName = carName;
    // The list is kept by reference, not copied, so later changes by the caller show through
    // getList.
    this.list = list;
    }
    
    /**
     * Leaves the id, carName and list null.
     */
    public CarMemberBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public List<LiveSelectCarBean> getList() {
        return list;
    }

    public void setList(List<LiveSelectCarBean> list) {
        this.list = list;
    }
}
