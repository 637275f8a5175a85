/*
 * Models the process data of one work order: its template, the resources captured for it, the list
 * of procedure steps, the chosen maintenance items and an evaluation. The nested DTOs hold the
 * per-order resources, each step with its images, and each maintenance item choice. Fields typed
 * Object keep whatever value deserialization gives them, without interpretation.
 */
package com.belvivia.mechanic_base.bean.processsive;

import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;

import java.util.List;

public class ProcessNewBean {

    public long               workBaseId;
    /**
     * technicsTempletSn and technicTempletSn are two separate fields with near-identical names,
     * and nothing here copies one into the other.
     */
    public String             technicsTempletSn;
    public String             technicTempletSn;
    public String             technicTempletName;
    public WorkProcedureResourceEntityDTO workProcedureResourceEntity;
    public Object             serviceBaseShort;
    public List<String>       serviceBaseSnList;
    public Object             resolveQuestionList;
    public List<ProcedureTempletEntityListDTO> procedureTempletEntityList;
    public String             evaluation;
    public long               evaluationSoundId;
    /**
     * Each entry carries its own selected flag alongside its name and sn.
     */
    public List<ServiceBaseShortBean> serviceBaseShortList;//选中的保养大项

    public static class WorkProcedureResourceEntityDTO {

        public long    workBaseId;
        public long    staffBaseId;
        public String  technicsTempletSn;
        /**
         * The mime tuple lists reuse ImageTuple from the step DTO, so both levels share one image
         * shape of key, value and mimeType.
         */
        public List<ProcedureTempletEntityListDTO.ImageTuple> skuConfirmMimeTupleList;
        public Object  skuConfirmResourceIdItem;
        public Object  skuConfirmResourceIdList;
        public List<ProcedureTempletEntityListDTO.ImageTuple> dismantleConfirmMimeTupleList;

        public Object  dismantleConfirmResourceIdItem;
        public Object  dismantleConfirmResourceIdList;
        public List<ProcedureTempletEntityListDTO.ImageTuple> workAfterMimeTupleList;
        public List<ProcedureTempletEntityListDTO.ImageTuple> workBeforeMimeTupleList;
        public List<ProcedureTempletEntityListDTO.ImageTuple> carConfirmMimeTupleList;

        public Object  workBeforeResourceIdItem;
        public Object  workBeforeResourceIdList;
        public Object  workAfterResourceIdItem;
        public Object  workAfterResourceIdList;
        public Object  carConfirmResourceIdItem;
        public List<Long>     carConfirmResourceIdList;
        public Object  mgtCreate;
        public Object  mgtModified;
        public String  carNum;
        public long    brandId;
        public String  carConfirmLocation;
        public String  serviceBaseSnItem;
        public Object  id;
    }

    public static class ProcedureTempletEntityListDTO {
        public boolean isCustomeProcess;
        public String  name;
        public String  description;
        public List<String> exampleImgUrlList;
        public boolean needPhoto;
        public List<AloneImageAndRecordBean> imageList;
        public List<Long>   resourceIdList;
        public boolean standardOrNot;
        public String  sn;
        public String technicsSn;
        public Object serviceBaseSn;
        public Object version;
        public Object status;
        public Object progress;
        public Object mgtModified;
        public Object brandId;
        public List<ImageTuple> mimeTupleList;

        /**
         * ImageTuple is a non-static inner class, so creating one in code needs an enclosing
         * ProcedureTempletEntityListDTO instance.
         */
        public class ImageTuple {
            public String value;
            public long   key;
            public String mimeType;
        }

        @Override
        public String toString() {
            // Prints only name and imageList. The list part comes from the list's own toString, so
            // its look depends on the element type.
            return "{" +
                    "\"name\":\'" + name + '\'' +
                    ", \"imageList\":" + imageList +
                    '}';
        }
    }

    public static class ServiceBaseShortBean {
        public String serviceBaseName;

        /**
         * Sets all three fields at once; this class has no no-argument constructor.
         */
        public ServiceBaseShortBean(String serviceBaseName, String serviceBaseSn, boolean selected) {
            this.serviceBaseName = serviceBaseName;
            this.serviceBaseSn = serviceBaseSn;
            this.selected = selected;
        }

        public String  serviceBaseSn;

        public boolean selected;
    }
}
