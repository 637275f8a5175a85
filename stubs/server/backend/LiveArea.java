package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Json.*;

/**
 * The live video calls (imlive part, im/...): a camera (a phone in live mode, or the workshop's
 * camera) gets its code (liveInfoAES) and polls its status; a mechanic scans the code, holds the
 * camera and starts a live room for a car (one of the workshop's cars) with it; the workshop's open
 * rooms are listed, one room's cameras shown, a room's link sent to the car owner, a room closed;
 * a camera leaves its room; live pictures and videos are uploaded, listed for a work order and
 * deleted; an uploaded video becomes a past room of the work order whose recording it is, and a
 * past room's recordings are shown.
 * Cameras are kept in "liveCameras" (id, liveInfoAES, workStatus, liveRoomId, subIdentifier,
 * cameraPreviewImgResourceId): FREE (shown as a code), PENDING (held by a scanner), RECORDING (in
 * a room), CLOSE (its room ended; the camera takes a new code). Rooms are kept in "liveRooms" (id,
 * carId, workBaseId, createRoomUserId, isCarOwnerRequired, timRoomId, closed); a room is open while
 * it is not closed, and it closes when its last recording camera leaves. Uploads are kept in
 * "uploads" as WorkBaseArea keeps them.
 * The camera's calls carry no token (the live mode signs out), so they take no account.
 */
public final class LiveArea implements Area {

    static final String FREE = "FREE";
    static final String PENDING = "PENDING";
    static final String RECORDING = "RECORDING";
    static final String CLOSE = "CLOSE";

    @Override
    public void routes(Routes r) {
        r.get("im/getLiveAtomicNum", this::newCamera);
        r.post("im/fetchLiveStatus", this::cameraStatus);
        r.post("im/updateLiveInfo", this::updateCamera);
        r.post("im/holdLiveCamera", this::hold);
        r.post("im/unHoldLiveCamera", this::unhold);
        r.get("mechanic/car/listStoreCarNum", this::cars);
        r.post("im/generateLiveInfo", this::startRoom);
        r.post("im/generateLiveInfoOnLocal", this::startLocalRoom);
        r.get("im/listStoreLiveRoom", this::openRooms);
        r.get("im/getStoreLiveRoomDetail", this::roomDetail);
        r.get("im/getHistoryLiveRoomDetail", this::historyDetail);
        r.post("im/closeLiveRoom", this::closeRoom);
        r.post("im/sendLiveInfoToCarOwner", this::sendToCarOwner);
        r.post("im/multipartUpload", this::upload);
        r.post("im/generateLiveInfoByUploadVideo", this::uploadedVideoToRoom);
        r.get("im/listLiveUploadVideo", this::uploadedVideos);
        r.post("im/deleteUploadLiveVideo", this::deleteUploadedVideo);
    }

    private static JsonObject camera(Call call, String liveInfoAES) {
        JsonObject camera = liveInfoAES == null ? null : call.state().find("liveCameras", "liveInfoAES", liveInfoAES);
        if (camera == null) {
            throw Call.fail("The live code is not valid");
        }
        return camera;
    }

    private static JsonObject openRoom(Call call, long id) {
        JsonObject room = call.state().byId("liveRooms", id);
        if (room == null || room.get("closed").getAsBoolean()) {
            throw Call.fail("The live room has ended");
        }
        return room;
    }

    /** LiveAtomicNumBean: a new camera with its own code, waiting to be scanned. */
    private Object newCamera(Call call) {
        State state = call.state();
        long id = state.nextId();
        JsonObject camera = new JsonObject();
        camera.addProperty("id", id);
        camera.addProperty("liveInfoAES", "LIVE-" + id + "-" + Long.toHexString(Double.doubleToLongBits(Math.random())));
        camera.addProperty("workStatus", FREE);
        camera.addProperty("liveRoomId", 0L);
        camera.addProperty("subIdentifier", "camera_" + id);
        camera.addProperty("cameraPreviewImgResourceId", 0L);
        state.list("liveCameras").add(camera);
        JsonObject out = new JsonObject();
        out.addProperty("liveInfoAES", text(camera, "liveInfoAES"));
        return out;
    }

    /** FetchLiveBean: the camera's status, and for a recording camera its room's car and creator. */
    private Object cameraStatus(Call call) {
        return fetchBean(call, camera(call, call.query("liveInfoAES")));
    }

    private static JsonObject fetchBean(Call call, JsonObject camera) {
        JsonObject out = new JsonObject();
        out.addProperty("workStatus", text(camera, "workStatus"));
        out.addProperty("liveAtomicNum", text(camera, "liveInfoAES"));
        out.addProperty("subIdentifier", text(camera, "subIdentifier"));
        out.addProperty("subIdentifierSignature", "sig-" + text(camera, "subIdentifier"));
        out.addProperty("localRegion", call.root());
        JsonObject room = call.state().byId("liveRooms", number(camera, "liveRoomId"));
        if (room != null) {
            out.addProperty("timRoomId", String.valueOf(number(room, "timRoomId")));
            carFields(call, out, room);
            out.addProperty("carId", number(room, "carId"));
        }
        return out;
    }

    /** The car and the room's creator, as LiveCarListBean, LiveRoomDetailBean and FetchLiveBean name them. */
    private static void carFields(Call call, JsonObject out, JsonObject room) {
        JsonObject car = call.state().byId("cars", number(room, "carId"));
        out.addProperty("carNum", text(car, "carNum"));
        out.addProperty("carBrandName", text(car, "carBrandName"));
        out.addProperty("carStyle", text(car, "carStyleName"));
        out.addProperty("carBrandImgUrl", "");
        JsonObject staff = call.state().byId("staff", number(room, "createRoomUserId"));
        out.addProperty("createRoomUserName", text(staff, "staffBaseName"));
        out.addProperty("createRoomUserImgUrl", text(staff, "portrait"));
        out.addProperty("createRoomUserPostBaseName", text(staff, "postBaseName"));
    }

    /**
     * UpdateLiveStatusBean from the camera: a new preview picture, or CLOSE when the camera stops;
     * the room ends with its last recording camera.
     */
    private Object updateCamera(Call call) {
        JsonObject camera = camera(call, call.bodyString("liveInfoAES"));
        long preview = number(call.body(), "cameraPreviewImgResourceId");
        if (preview != 0) {
            camera.addProperty("cameraPreviewImgResourceId", preview);
        }
        String status = call.bodyString("workStatus");
        if (CLOSE.equals(status)) {
            long roomId = number(camera, "liveRoomId");
            camera.addProperty("workStatus", CLOSE);
            JsonObject room = call.state().byId("liveRooms", roomId);
            if (room != null && recording(call, roomId).size() == 0) {
                room.addProperty("closed", true);
            }
        }
        return null;
    }

    private static JsonArray recording(Call call, long roomId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : call.state().list("liveCameras")) {
            JsonObject c = e.getAsJsonObject();
            if (number(c, "liveRoomId") == roomId && RECORDING.equals(text(c, "workStatus"))) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject scanBean(JsonObject camera, boolean status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("message", message);
        out.addProperty("liveInfoAES", text(camera, "liveInfoAES"));
        out.addProperty("workStatus", text(camera, "workStatus"));
        out.addProperty("subIdentifier", text(camera, "subIdentifier"));
        out.addProperty("liveRoomId", number(camera, "liveRoomId"));
        return out;
    }

    /** LiveScanBean: a scanned camera is held for the scanner, unless it is already live. */
    private Object hold(Call call) {
        call.account();
        JsonObject camera = camera(call, call.bodyString("liveInfoAES"));
        if (RECORDING.equals(text(camera, "workStatus"))) {
            return scanBean(camera, false, "The camera is already live");
        }
        camera.addProperty("workStatus", PENDING);
        return scanBean(camera, true, "");
    }

    private Object unhold(Call call) {
        call.account();
        JsonObject camera = camera(call, call.bodyString("liveInfoAES"));
        if (PENDING.equals(text(camera, "workStatus"))) {
            camera.addProperty("workStatus", FREE);
        }
        return null;
    }

    /** List of LiveSelectCarBean: the workshop's cars to go live for, those whose plate holds the keyword. */
    private Object cars(Call call) {
        call.account();
        String keyword = call.query("keyword") == null ? "" : call.query("keyword").toUpperCase();
        JsonArray out = new JsonArray();
        for (JsonElement e : call.state().list("cars")) {
            JsonObject car = e.getAsJsonObject();
            if (!text(car, "carNum").toUpperCase().contains(keyword)) {
                continue;
            }
            out.add(ReceiveArea.carItem(car));
        }
        return out;
    }

    /** The car of the request: carId, else the car of the work order. */
    private static long carOf(Call call) {
        long carId = call.queryLong("carId", 0);
        if (carId == 0) {
            JsonObject order = call.state().byId("workOrders", call.queryLong("workBaseId", 0));
            carId = number(order, "carId");
        }
        if (call.state().byId("cars", carId) == null) {
            throw Call.fail("The car does not exist");
        }
        return carId;
    }

    /** The car's open room, else a new room for it created by the signed-in mechanic. */
    private static JsonObject roomFor(Call call, JsonObject staff, long carId) {
        for (JsonElement e : call.state().list("liveRooms")) {
            JsonObject room = e.getAsJsonObject();
            if (number(room, "carId") == carId && !room.get("closed").getAsBoolean()) {
                return room;
            }
        }
        long id = call.state().nextId();
        JsonObject room = new JsonObject();
        room.addProperty("id", id);
        room.addProperty("carId", carId);
        room.addProperty("workBaseId", call.queryLong("workBaseId", 0));
        room.addProperty("createRoomUserId", number(staff, "id"));
        room.addProperty("isCarOwnerRequired", call.queryBool("isCarOwnerRequired", false));
        room.addProperty("timRoomId", 100000 + id);
        room.addProperty("closed", false);
        call.state().list("liveRooms").add(room);
        return room;
    }

    /** LiveScanBean: the held camera goes live in the car's room. */
    private Object startRoom(Call call) {
        JsonObject staff = call.account();
        JsonObject camera = camera(call, call.query("liveInfoAES"));
        if (RECORDING.equals(text(camera, "workStatus"))) {
            return scanBean(camera, false, "The camera is already live");
        }
        JsonObject room = roomFor(call, staff, carOf(call));
        camera.addProperty("workStatus", RECORDING);
        camera.addProperty("liveRoomId", number(room, "id"));
        JsonObject out = scanBean(camera, true, "");
        out.addProperty("timRoomId", number(room, "timRoomId"));
        return out;
    }

    /** FetchLiveBean: the mechanic's own phone goes live as a camera in the car's room. */
    private Object startLocalRoom(Call call) {
        JsonObject staff = call.account();
        JsonObject room = roomFor(call, staff, carOf(call));
        JsonObject camera = call.state().find("liveCameras", "liveInfoAES", "LIVE-" + number(room, "id") + "-staff-" + number(staff, "id"));
        if (camera == null) {
            long id = call.state().nextId();
            camera = new JsonObject();
            camera.addProperty("id", id);
            camera.addProperty("liveInfoAES", "LIVE-" + number(room, "id") + "-staff-" + number(staff, "id"));
            camera.addProperty("subIdentifier", "camera_" + id);
            camera.addProperty("cameraPreviewImgResourceId", 0L);
            call.state().list("liveCameras").add(camera);
        }
        camera.addProperty("workStatus", RECORDING);
        camera.addProperty("liveRoomId", number(room, "id"));
        return fetchBean(call, camera);
    }

    /** List of LiveCarListBean: the workshop's open rooms. */
    private Object openRooms(Call call) {
        call.account();
        JsonArray out = new JsonArray();
        for (JsonElement e : call.state().list("liveRooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("closed").getAsBoolean()) {
                continue;
            }
            JsonObject item = new JsonObject();
            carFields(call, item, room);
            item.addProperty("carId", number(room, "carId"));
            item.addProperty("liveRoomId", number(room, "id"));
            item.addProperty("totalCameraNumber", recording(call, number(room, "id")).size());
            out.add(item);
        }
        return out;
    }

    /** LiveRoomDetailBean: an open room with its recording cameras. */
    private Object roomDetail(Call call) {
        call.account();
        JsonObject room = openRoom(call, call.queryLong("liveRoomId", 0));
        JsonObject out = new JsonObject();
        carFields(call, out, room);
        JsonObject car = call.state().byId("cars", number(room, "carId"));
        out.addProperty("id", number(room, "id"));
        out.addProperty("carId", number(room, "carId"));
        out.addProperty("brandId", number(car, "carBrandId"));
        out.addProperty("liveRoomName", text(car, "carNum"));
        out.addProperty("createRoomUserId", number(room, "createRoomUserId"));
        out.addProperty("isCarOwnerRequired", room.get("isCarOwnerRequired").getAsBoolean());
        out.addProperty("isOffline", false);
        out.addProperty("storeBaseId", number(call.state().workshop(), "id"));
        JsonArray cameras = new JsonArray();
        for (JsonElement e : recording(call, number(room, "id"))) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            carFields(call, item, room);
            item.addProperty("liveCameraId", number(c, "id"));
            item.addProperty("subIdentifier", text(c, "subIdentifier"));
            item.addProperty("timRoomId", number(room, "timRoomId"));
            item.addProperty("liveAtomicNum", text(c, "liveInfoAES"));
            item.addProperty("createRoomUserId", String.valueOf(number(room, "createRoomUserId")));
            JsonObject preview = call.state().byId("uploads", number(c, "cameraPreviewImgResourceId"));
            item.addProperty("cameraPreviewImgUrl", text(preview, "downloadUrl"));
            cameras.add(item);
        }
        out.add("cameraList", cameras);
        if (cameras.size() > 0) {
            out.addProperty("defaultCameraTimRoomId", number(room, "timRoomId"));
            out.addProperty("defaultCameraTimSubIdentifier", text(cameras.get(0).getAsJsonObject(), "subIdentifier"));
        }
        out.addProperty("totalCameraNumber", cameras.size());
        return out;
    }

    /**
     * LiveRoomDetailBean of a past room: a room made from an uploaded video has that video as its
     * one recording; the stand-in keeps no recordings of camera rooms (their cameras come without
     * a videoUrl).
     */
    private Object historyDetail(Call call) {
        call.account();
        JsonObject room = call.state().byId("liveRooms", call.queryLong("liveRoomId", 0));
        if (room == null) {
            throw Call.fail("The live room does not exist");
        }
        JsonObject out = new JsonObject();
        carFields(call, out, room);
        out.addProperty("id", number(room, "id"));
        out.addProperty("carId", number(room, "carId"));
        out.addProperty("createRoomUserId", number(room, "createRoomUserId"));
        JsonArray cameras = new JsonArray();
        JsonObject video = call.state().byId("uploads", number(room, "videoResourceId"));
        for (JsonElement e : call.state().list("liveCameras")) {
            if (number(e.getAsJsonObject(), "liveRoomId") == number(room, "id")) {
                JsonObject item = new JsonObject();
                carFields(call, item, room);
                item.addProperty("liveCameraId", number(e.getAsJsonObject(), "id"));
                item.addProperty("timRoomId", number(room, "timRoomId"));
                item.addProperty("videoUrl", "");
                cameras.add(item);
            }
        }
        if (video != null) {
            JsonObject item = new JsonObject();
            carFields(call, item, room);
            item.addProperty("timRoomId", number(room, "timRoomId"));
            item.addProperty("videoUrl", text(video, "downloadUrl"));
            cameras.add(item);
        }
        out.add("cameraList", cameras);
        out.addProperty("totalCameraNumber", cameras.size());
        return out;
    }

    /** LiveCloseBean: the room ends and its cameras with it. */
    private Object closeRoom(Call call) {
        call.account();
        JsonObject room = openRoom(call, number(call.body(), "liveRoomId"));
        room.addProperty("closed", true);
        for (JsonElement e : recording(call, number(room, "id"))) {
            e.getAsJsonObject().addProperty("workStatus", CLOSE);
        }
        return null;
    }

    /** The link to an open room goes to a mobile number (kept in "liveShares"; the stand-in sends no SMS). */
    private Object sendToCarOwner(Call call) {
        call.account();
        JsonObject room = openRoom(call, call.queryLong("liveRoomId", 0));
        String mobile = call.query("mobile");
        if (mobile == null || mobile.trim().length() < 4) {
            throw Call.fail("Please enter a valid phone number");
        }
        JsonObject share = new JsonObject();
        share.addProperty("liveRoomId", number(room, "id"));
        share.addProperty("mobile", mobile.trim());
        call.state().list("liveShares").add(share);
        System.out.println("backend stand-in: live room " + number(room, "id") + " sent to " + mobile.trim());
        return null;
    }

    /**
     * A multipart upload of a live picture or video (the camera's cover, a recorded video): kept
     * like WorkBaseArea's uploads and answered as AwsFileBean {id, downloadUrl}.
     */
    private Object upload(Call call) {
        return WorkBaseArea.fileBean(WorkBaseArea.keepFile(call, 0));
    }

    /** An uploaded video becomes a recording of the work order's live. */
    private Object uploadedVideoToRoom(Call call) {
        call.account();
        JsonObject upload = call.state().byId("uploads", call.queryLong("resourceId", 0));
        if (upload == null) {
            throw Call.fail("The video was not uploaded");
        }
        upload.addProperty("workBaseId", call.queryLong("workBaseId", 0));
        upload.addProperty("carId", call.queryLong("carId", 0));
        upload.addProperty("video", true);
        long id = call.state().nextId();
        JsonObject room = new JsonObject();
        room.addProperty("id", id);
        room.addProperty("carId", call.queryLong("carId", 0));
        room.addProperty("workBaseId", call.queryLong("workBaseId", 0));
        room.addProperty("createRoomUserId", number(call.account(), "id"));
        room.addProperty("isCarOwnerRequired", call.queryBool("isCarOwnerRequired", false));
        room.addProperty("timRoomId", 100000 + id);
        room.addProperty("closed", true);
        room.addProperty("videoResourceId", number(upload, "id"));
        call.state().list("liveRooms").add(room);
        JsonObject out = new JsonObject();
        out.addProperty("uploadVideoResourceId", number(upload, "id"));
        return out;
    }

    /** List of UploadVideoBean: the videos uploaded for the work order. */
    private Object uploadedVideos(Call call) {
        call.account();
        long workBaseId = call.queryLong("workBaseId", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : call.state().list("uploads")) {
            JsonObject u = e.getAsJsonObject();
            if (number(u, "workBaseId") == workBaseId && u.get("video").getAsBoolean()) {
                JsonObject v = new JsonObject();
                v.addProperty("resourceId", number(u, "id"));
                v.addProperty("videoUrl", text(u, "downloadUrl"));
                v.addProperty("originName", text(u, "fileName"));
                v.addProperty("fileSize", number(u, "size"));
                v.addProperty("status", 2);
                out.add(v);
            }
        }
        return out;
    }

    /** DeleteVideoBean: the work order's uploaded video is removed. */
    private Object deleteUploadedVideo(Call call) {
        call.account();
        long resourceId = number(call.body(), "resourceId");
        long workBaseId = number(call.body(), "workBaseId");
        JsonArray uploads = call.state().list("uploads");
        for (int i = 0; i < uploads.size(); i++) {
            JsonObject u = uploads.get(i).getAsJsonObject();
            if (number(u, "id") == resourceId && number(u, "workBaseId") == workBaseId) {
                uploads.remove(i);
                return null;
            }
        }
        throw Call.fail("The video does not exist");
    }
}
