/*
 * Serializable holder whose cameraList nests CameraListBean entries; cameraList stays null until
 * assigned, so callers must check it before iterating.
 */
package com.belvivia.mechanic_base.bean.live;

import java.io.Serializable;
import java.util.List;

public class LiveRoomDetailBean implements Serializable {
    public String carBrandImgUrl;
    public String carBrandName;
    public String carNum;
    public String carStyle;
    public String createRoomUserImgUrl;
    public String createRoomUserName;
    public String liveRoomName;
    public long brandId;
    public long carId;
    public long createRoomUserId;
    public long defaultCameraTimRoomId;
    public String defaultCameraTimSubIdentifier;
    public long id;
    public boolean isCarOwnerRequired;
    public boolean isOffline;
    public String createRoomUserPostBaseName;
    public long totalCameraNumber;
    public long storeBaseId;
    public List<CameraListBean> cameraList;

    /**
     * Static and Serializable, so entries can be built without an outer instance and the whole
     * list serializes with its room; a non-serializable element type would make Java serialization
     * fail with NotSerializableException.
     */
    public static class CameraListBean implements Serializable {
        public String cameraPreviewImgUrl;
        public String coverUrl;
        public String subIdentifier;
        public String videoUrl;
        public long liveCameraId;
        public String carBrandImgUrl;
        /**
         * A long here, whereas createRoomUserId below is a String, the reverse of the outer class,
         * where createRoomUserId is a long.
         */
        public long timRoomId;
        public String carBrandName;
        public String carNum;
        public String carStyle;
        public String createRoomUserId;
        public String createRoomUserImgUrl;
        public String createRoomUserName;
        public String liveAtomicNum;
        public String createRoomUserPostBaseName;
    }
}
