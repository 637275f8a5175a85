/*
 * Groups progress data: procedure steps together with a list of image lists, the chosen
 * maintenance items, a title, a location, an image list, and an evaluation text with its sound id.
 */
package com.belvivia.mechanic_base.bean.processsive;

import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;

import java.util.List;

public class ProgressListBean {

    public List<List<AloneImageAndRecordBean>> pImageList;
    public List<ProcessNewBean.ProcedureTempletEntityListDTO> pList;
    public List<ProcessNewBean.ServiceBaseShortBean> serviceBaseShortList;
    public String title;
    public String location;
    public List<AloneImageAndRecordBean> urlList;
    public String  evaluation;
    public long    evaluationSoundId;
}
