/*
 * Has public fields describing a finished job: car and brand details, a step URL, a list of
 * service names, the completion time and the store name.
 */
package com.belvivia.mechanic_base.bean.ground;

import java.util.List;

public class WorkCaptureBean {
    public String carNum;
    public String carBrandImgUrl;
    public String carBrandName;
    public String carStyleName;
    public String workStepUrl;
    public List<String> serviceBaseNameList;
    public String completeTime;
    public String storeBaseName;
    public String brandImgUrl;
}
