/*
 * Holds a named group with a list of entries that each carry only an sn string, plus a selection
 * flag, and all data moves through plain getters and setters.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class DoneDetectionBean {
    private String name;
    private List<ServiceInfoVoListDTO> serviceInfoVoList;
    /**
     * Public field with no accessor, so callers read and write it directly; it stays false until a
     * caller sets it.
     */
    public boolean isSelect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ServiceInfoVoListDTO> getServiceInfoVoList() {
        return serviceInfoVoList;
    }

    public void setServiceInfoVoList(List<ServiceInfoVoListDTO> serviceInfoVoList) {
        this.serviceInfoVoList = serviceInfoVoList;
    }

    public static class ServiceInfoVoListDTO {
        private String sn;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }
}
