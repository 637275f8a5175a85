package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

import static backend.Json.*;

/**
 * The work-order (work base) calls of the base screens: whether the mechanic is on a work order,
 * its header, its work items and their cancelling, its start time, completing it, its report and
 * screen recording on the workshop hub, its process templates (the seed's "technicsTemplets"),
 * the process steps saved for a work order (kept on it as "procedures", their photos answered as
 * image tuples from "uploads"), a car's maintenance plan, and the file upload
 * (oss/multipartUpload) the photo, signature and video screens use.
 * A work order is made from a service order in two steps: the chosen services are kept as a draft
 * group on the order (saveOrDeleteReceiveService), then saved with its mechanic and times
 * (saveWorkBaseV0823), which puts the service order in work.
 * Work orders are the seed's "workOrders" (status 0 not started, 1 in work, 2 completed, 3 cancelled);
 * completing the last open work order of a service order completes that order, so it leaves the order
 * list (ReceiveArea); cancelling every work item of a work order cancels it: it keeps its services
 * and no longer counts as work.
 */
public final class WorkBaseArea implements Area {

    /** Report / recording status on the hub: 0 not asked, 2 done (the app polls until 2). */
    static final int HUB_DONE = 2;

    /** The minutes planned for a service the seed's "serviceDurations" (sn, minutes) does not list. */
    private static final long PLANNED_MINUTES = 60;

    @Override
    public void routes(Routes r) {
        r.get("mechanic/getWorkBaseValidate", call -> isMine(call, workOrder(call, call.queryLong("id", 0))));
        r.get("mechanic/getWorkBaseHeadInfo", this::header);
        r.get("mechanic/receive/getWorkBase", call -> workBaseItem(call.state(), workOrder(call, call.queryLong("id", 0)), call.account()));
        r.get("mechanic/completeWorkBase", this::complete);
        r.get("mechanic/listReceiveVariant", this::variants);
        r.post("mechanic/updateReceiveVariantWorkStatusCancel", this::cancelVariants);
        r.post("mechanic/updateWorkBaseStartTime", this::startNow);
        r.post("mechanic/validBeforeSaveWorkProcedureStepList", call -> {
            JsonObject w = workOrder(call, call.queryLong("workBaseId", 0));
            return w.get("status").getAsInt() != ReceiveArea.COMPLETED;
        });
        r.get("mechanic/getTechnicsTempletListByWorkBaseId", this::templates);
        r.get("mechanic/getWorkBaseReportStatus", call ->
                workOrder(call, call.queryLong("id", 0)).get("status").getAsInt() == ReceiveArea.COMPLETED);
        r.get("mechanic/openReportOnHub", call -> hubAsk(call, "reportStatus"));
        r.get("mechanic/getOpenReportStatus", call -> hubStatus(call, "reportStatus"));
        r.post("mechanic/recordingScreenOnHub", call -> hubAsk(call, "recordingStatus"));
        r.get("mechanic/getRecordingScreenStatus", call -> hubStatus(call, "recordingStatus"));
        r.post("oss/multipartUpload", this::upload);
        r.get("mechanic/getWorkProceudreInfoByWorkBaseIdAndTechnicSn_20211015", this::procedure);
        r.post("mechanic/saveWorkProceudreInfo", this::saveProcedure);
        r.get("maintenance/listMaintenanceServcieByCarId", this::maintenancePlan);
        r.post("maintenance/updateMaintenanceServcie", this::saveMaintenancePlan);
        r.get("mechanic/receive/listStoreStaffBase", this::staffList);
        r.post("order/saveOrDeleteReceiveService", this::chooseServices);
        r.post("order/saveWorkBaseV0823", this::saveWorkBase);
        r.post("order/updateWorkBaseTime", this::saveWorkBase);
        r.post("mechanic/receive/assignWorkStaff", this::assignStaff);
    }

    static JsonObject workOrder(Call call, long id) {
        call.account();
        JsonObject w = call.state().byId("workOrders", id);
        if (w == null) {
            throw Call.fail("The work order does not exist");
        }
        return w;
    }

    private static boolean isMine(Call call, JsonObject w) {
        return w.get("staffId").getAsLong() == call.account().get("id").getAsLong();
    }

    private static JsonObject staff(State state, JsonObject w) {
        return state.byId("staff", w.get("staffId").getAsLong());
    }

    /** A work order as ServiceInfoBean.WorkBaseBean reads it. */
    static JsonObject workBaseItem(State state, JsonObject w, JsonObject me) {
        JsonObject o = new JsonObject();
        o.addProperty("workBaseId", w.get("id").getAsLong());
        // a JSON array of the service names, as a string (the details list joins it for display)
        JsonArray names = new JsonArray();
        for (JsonElement sn : w.getAsJsonArray("serviceBaseSnList")) {
            names.add(sn.getAsString().replace('_', ' '));
        }
        o.addProperty("serviceBaseNameItem", names.toString());
        o.addProperty("status", w.get("status").getAsLong());
        o.addProperty("payStatus", false);
        o.addProperty("startTime", text(w, "startTime"));
        JsonArray sns = w.getAsJsonArray("serviceBaseSnList");
        o.addProperty("serviceBaseSn", sns.size() == 0 ? "" : sns.get(0).getAsString());
        o.addProperty("containtMe", String.valueOf(w.get("staffId").getAsLong() == me.get("id").getAsLong()));
        JsonArray staffList = new JsonArray();
        JsonObject s = staff(state, w);
        if (s != null) {
            JsonObject b = new JsonObject();
            b.addProperty("id", s.get("id").getAsLong());
            b.addProperty("name", text(s, "staffBaseName"));
            b.addProperty("imgUrl", text(s, "portrait"));
            staffList.add(b);
        }
        o.add("staffBaseList", staffList);
        return o;
    }

    /** When the work order is planned to end: its start plus the planned minutes of its services. */
    static String plannedEnd(State state, JsonObject w) {
        long minutes = 0;
        for (JsonElement sn : w.getAsJsonArray("serviceBaseSnList")) {
            JsonObject planned = state.find("serviceDurations", "sn", sn.getAsString());
            minutes += planned == null ? PLANNED_MINUTES : planned.get("minutes").getAsLong();
        }
        return LocalDateTime.parse(text(w, "startTime"), TIME).plusMinutes(minutes).format(TIME);
    }

    /** completeTime as the work order screens read it: when it was completed, else its planned end. */
    static String completeTime(State state, JsonObject w) {
        return w.get("status").getAsInt() == ReceiveArea.COMPLETED ? text(w, "completeTime") : plannedEnd(state, w);
    }

    private Object header(Call call) {
        State state = call.state();
        JsonObject w = workOrder(call, call.queryLong("id", 0));
        JsonObject car = state.byId("cars", w.get("carId").getAsLong());
        JsonObject owner = ReceiveArea.owner(state, car);
        JsonObject o = new JsonObject();
        o.addProperty("carId", w.get("carId").getAsLong());
        o.addProperty("carNum", text(car, "carNum"));
        o.addProperty("carOwnerName", text(owner, "name"));
        o.addProperty("carOwnerUserId", owner == null ? 0 : owner.get("id").getAsLong());
        o.addProperty("currentMiles", miles(car));
        o.addProperty("nowTime", LocalDateTime.now().format(TIME));
        o.addProperty("startTime", text(w, "startTime"));
        o.addProperty("completeTime", completeTime(state, w));
        o.addProperty("workBaseStatus", w.get("status").getAsLong());
        o.addProperty("reportStatus", w.has("reportStatus") ? w.get("reportStatus").getAsLong() : 0);
        o.addProperty("isQuickCheck", w.has("quickCheck") && w.get("quickCheck").getAsBoolean());
        o.addProperty("liveRoomId", 0);
        o.add("serviceBaseSnList", w.getAsJsonArray("serviceBaseSnList").deepCopy());
        JsonArray names = new JsonArray();
        for (JsonElement sn : w.getAsJsonArray("serviceBaseSnList")) {
            names.add(sn.getAsString().replace('_', ' '));
        }
        o.add("serviceBaseNameList", names);
        JsonArray staffList = new JsonArray();
        JsonObject s = staff(state, w);
        if (s != null) {
            JsonObject b = new JsonObject();
            b.addProperty("name", text(s, "staffBaseName"));
            b.addProperty("portrait", text(s, "portrait"));
            staffList.add(b);
        }
        o.add("staffBaseEntityList", staffList);
        return o;
    }

    private Object complete(Call call) {
        JsonObject w = workOrder(call, call.queryLong("id", 0));
        if (!isMine(call, w)) {
            throw Call.fail("You are not on this work order");
        }
        if (w.get("status").getAsInt() == ReceiveArea.COMPLETED) {
            throw Call.fail("The work order is already completed");
        }
        w.addProperty("status", ReceiveArea.COMPLETED);
        w.addProperty("completeTime", LocalDateTime.now().format(TIME));
        return null;
    }

    /** The work items (service variants) of a work order, one per service sn. */
    private Object variants(Call call) {
        JsonObject w = workOrder(call, call.queryLong("workBaseId", 0));
        JsonArray out = new JsonArray();
        JsonArray sns = w.getAsJsonArray("serviceBaseSnList");
        for (int i = 0; i < sns.size(); i++) {
            JsonObject v = new JsonObject();
            v.addProperty("receiveVariantId", variantId(w, i));
            v.addProperty("serviceBaseName", sns.get(i).getAsString().replace('_', ' '));
            out.add(v);
        }
        return out;
    }

    private static long variantId(JsonObject w, int index) {
        return w.get("id").getAsLong() * 100 + index + 1;
    }

    private Object cancelVariants(Call call) {
        call.account();
        JsonElement ids = call.json();
        if (!ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw Call.fail("Select the work to cancel");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject w = call.state().byId("workOrders", id.getAsLong() / 100);
            int index = (int) (id.getAsLong() % 100) - 1;
            if (w == null || index < 0 || index >= w.getAsJsonArray("serviceBaseSnList").size()) {
                throw Call.fail("Unknown work item " + id);
            }
            if (w.get("status").getAsInt() == ReceiveArea.COMPLETED) {
                throw Call.fail("The work order is already completed");
            }
        }
        // remove from the back so the indexes of the rest stay right
        java.util.List<Long> sorted = new java.util.ArrayList<>();
        for (JsonElement id : ids.getAsJsonArray()) {
            sorted.add(id.getAsLong());
        }
        sorted.sort(java.util.Collections.reverseOrder());
        java.util.Map<JsonObject, JsonArray> before = new java.util.IdentityHashMap<>();
        for (long id : sorted) {
            JsonObject w = call.state().byId("workOrders", id / 100);
            before.putIfAbsent(w, w.getAsJsonArray("serviceBaseSnList").deepCopy());
            w.getAsJsonArray("serviceBaseSnList").remove((int) (id % 100) - 1);
            if (w.getAsJsonArray("serviceBaseSnList").size() == 0) {
                // no work left: the work order is cancelled, with its services for its row, and no longer counts for its service order
                w.addProperty("status", ReceiveArea.CANCELLED);
                w.add("serviceBaseSnList", before.get(w));
            }
        }
        return null;
    }

    private Object startNow(Call call) {
        JsonObject w = workOrder(call, call.queryLong("workBaseId", 0));
        if (w.get("status").getAsInt() == ReceiveArea.COMPLETED) {
            throw Call.fail("The work order is already completed");
        }
        String now = LocalDateTime.now().format(TIME);
        w.addProperty("startTime", now);
        JsonObject o = new JsonObject();
        o.addProperty("startTime", now);
        o.addProperty("completeTime", plannedEnd(call.state(), w));
        o.addProperty("workBaseId", w.get("id").getAsLong());
        return o;
    }

    /**
     * The workshop's process templates (seed "technicsTemplets") that cover a service of the work
     * order, each with the order's services it covers; leftPhotoAmount counts the photos of the
     * steps saved for it.
     */
    private Object templates(Call call) {
        JsonObject w = workOrder(call, call.queryLong("id", 0));
        JsonObject saved = w.has("procedures") ? w.getAsJsonObject("procedures") : new JsonObject();
        JsonArray out = new JsonArray();
        for (JsonElement e : call.state().list("technicsTemplets")) {
            JsonObject tt = e.getAsJsonObject();
            JsonArray sns = new JsonArray();
            for (JsonElement sn : w.getAsJsonArray("serviceBaseSnList")) {
                if (tt.getAsJsonArray("serviceBaseSnList").contains(sn)) {
                    sns.add(sn.getAsString());
                }
            }
            if (sns.size() == 0) {
                continue;
            }
            String sn = text(tt, "sn");
            JsonObject t = new JsonObject();
            t.addProperty("name", text(tt, "name"));
            t.addProperty("sn", sn);
            t.addProperty("standardOrNot", tt.get("standardOrNot").getAsBoolean());
            t.addProperty("answered", saved.has(sn));
            t.addProperty("leftPhotoAmount", saved.has(sn) ? photoIds(saved.getAsJsonObject(sn)).size() : 0);
            t.add("serviceBaseSnList", sns);
            out.add(t);
        }
        return out;
    }

    private static final String[] PHOTO_STAGES = {"carConfirm", "skuConfirm", "workBefore", "workAfter", "dismantleConfirm"};

    /** The upload ids a saved process step names, in its stages and its process items. */
    private static JsonArray photoIds(JsonObject step) {
        JsonArray ids = new JsonArray();
        JsonObject res = step.has("workProcedureResourceEntity") && step.get("workProcedureResourceEntity").isJsonObject()
                ? step.getAsJsonObject("workProcedureResourceEntity") : new JsonObject();
        for (String stage : PHOTO_STAGES) {
            if (res.has(stage + "ResourceIdList") && res.get(stage + "ResourceIdList").isJsonArray()) {
                ids.addAll(res.getAsJsonArray(stage + "ResourceIdList"));
            }
        }
        if (step.has("procedureTempletEntityList") && step.get("procedureTempletEntityList").isJsonArray()) {
            for (JsonElement p : step.getAsJsonArray("procedureTempletEntityList")) {
                JsonElement list = p.getAsJsonObject().get("resourceIdList");
                if (list != null && list.isJsonArray()) {
                    ids.addAll(list.getAsJsonArray());
                }
            }
        }
        return ids;
    }

    /** Upload ids as the app's image tuples {key, value (its address), mimeType}; unknown ids are left out. */
    static JsonArray tuples(Call call, JsonElement ids) {
        JsonArray out = new JsonArray();
        if (ids == null || !ids.isJsonArray()) {
            return out;
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject u = call.state().byId("uploads", id.getAsLong());
            if (u == null) {
                continue;
            }
            JsonObject t = new JsonObject();
            t.addProperty("key", u.get("id").getAsLong());
            t.addProperty("value", call.root() + "/oss/files/" + u.get("id").getAsLong() + "/" + text(u, "fileName"));
            t.addProperty("mimeType", u.has("video") && u.get("video").getAsBoolean() ? "video/mp4" : "image/jpeg");
            out.add(t);
        }
        return out;
    }

    private Object hubAsk(Call call, String field) {
        JsonObject w = workOrder(call, call.queryLong("workBaseId", 0));
        // the hub answers at once in the stand-in
        w.addProperty(field, HUB_DONE);
        return null;
    }

    private Object hubStatus(Call call, String field) {
        JsonObject w = workOrder(call, call.queryLong("workBaseId", 0));
        return w.has(field) ? w.get(field).getAsInt() : 0;
    }

    /**
     * A multipart upload: keeps the file's name, size and the work order it belongs to and answers
     * {id, downloadUrl}. An empty file is refused.
     */
    private Object upload(Call call) {
        return fileBean(keepUpload(call, call.queryLong("workBaseId", 0)));
    }

    /** A kept upload as AwsFileBean reads it: {id, downloadUrl}. */
    static JsonObject fileBean(JsonObject u) {
        JsonObject out = new JsonObject();
        out.addProperty("id", u.get("id").getAsLong());
        out.addProperty("downloadUrl", u.get("downloadUrl").getAsString());
        return out;
    }

    /** Keeps the file of a multipart upload in "uploads" (for the work order, or 0) and answers its record. */
    static JsonObject keepUpload(Call call, long workBaseId) {
        call.account();
        return keepFile(call, workBaseId);
    }

    /** keepUpload without the sign-in check (the live screens' im/multipartUpload asks for none). */
    static JsonObject keepFile(Call call, long workBaseId) {
        Call.FilePart file = call.filePart("No file in the upload", "The file is empty");
        State state = call.state();
        long id = state.nextId();
        String lower = file.fileName.toLowerCase();
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("fileName", file.fileName);
        u.addProperty("size", file.data.length);
        u.addProperty("workBaseId", workBaseId);
        u.addProperty("video", lower.endsWith(".mp4") || lower.endsWith(".mov"));
        u.addProperty("downloadUrl", call.root() + "/oss/files/" + id + "/" + file.fileName);
        state.list("uploads").add(u);
        state.putFile(id, file.fileName, file.data);
        return u;
    }

    /**
     * The process steps saved for a work order and process template, their photos as image
     * tuples, or a new one with the template's process items.
     */
    private Object procedure(Call call) {
        JsonObject w = workOrder(call, call.queryLong("id", 0));
        String template = call.query("technicTempletSn") == null ? "" : call.query("technicTempletSn");
        JsonObject saved = w.has("procedures") ? w.getAsJsonObject("procedures") : null;
        if (saved != null && saved.has(template)) {
            JsonObject o = saved.getAsJsonObject(template).deepCopy();
            JsonObject res = o.has("workProcedureResourceEntity") && o.get("workProcedureResourceEntity").isJsonObject()
                    ? o.getAsJsonObject("workProcedureResourceEntity") : new JsonObject();
            for (String stage : PHOTO_STAGES) {
                res.add(stage + "MimeTupleList", tuples(call, res.get(stage + "ResourceIdList")));
            }
            o.add("workProcedureResourceEntity", res);
            if (o.has("procedureTempletEntityList") && o.get("procedureTempletEntityList").isJsonArray()) {
                for (JsonElement p : o.getAsJsonArray("procedureTempletEntityList")) {
                    p.getAsJsonObject().add("mimeTupleList", tuples(call, p.getAsJsonObject().get("resourceIdList")));
                }
            }
            return o;
        }
        JsonObject tt = call.state().find("technicsTemplets", "sn", template);
        JsonObject o = new JsonObject();
        o.addProperty("workBaseId", w.get("id").getAsLong());
        o.addProperty("technicTempletSn", template);
        o.addProperty("technicTempletName", text(tt, "name"));
        o.add("serviceBaseSnList", w.getAsJsonArray("serviceBaseSnList").deepCopy());
        JsonArray items = new JsonArray();
        if (tt != null) {
            for (JsonElement p : tt.getAsJsonArray("procedures")) {
                JsonObject item = p.getAsJsonObject().deepCopy();
                item.addProperty("technicsSn", template);
                item.addProperty("standardOrNot", tt.get("standardOrNot").getAsBoolean());
                item.add("mimeTupleList", new JsonArray());
                items.add(item);
            }
        }
        o.add("procedureTempletEntityList", items);
        JsonObject res = new JsonObject();
        res.addProperty("workBaseId", w.get("id").getAsLong());
        res.addProperty("technicsTempletSn", template);
        o.add("workProcedureResourceEntity", res);
        JsonArray shorts = new JsonArray();
        for (JsonElement sn : w.getAsJsonArray("serviceBaseSnList")) {
            JsonObject b = new JsonObject();
            b.addProperty("serviceBaseName", sn.getAsString().replace('_', ' '));
            b.addProperty("serviceBaseSn", sn.getAsString());
            b.addProperty("selected", true);
            shorts.add(b);
        }
        o.add("serviceBaseShortList", shorts);
        return o;
    }

    private Object saveProcedure(Call call) {
        JsonObject body = call.body();
        JsonElement id = body.get("workBaseId");
        JsonObject w = workOrder(call, id == null || id.isJsonNull() ? 0 : id.getAsLong());
        if (w.get("status").getAsInt() == ReceiveArea.COMPLETED) {
            throw Call.fail("The work order is already completed");
        }
        if (!w.has("procedures")) {
            w.add("procedures", new JsonObject());
        }
        w.getAsJsonObject("procedures").add(text(body, "technicTempletSn"), body);
        return null;
    }

    /**
     * A car's maintenance plan: what was saved for it, else the factory plan of its type or, when
     * the type has none, of its brand (the seed's "carBrands"), else nothing planned.
     */
    private Object maintenancePlan(Call call) {
        call.account();
        long carId = call.queryLong("carId", 0);
        JsonObject car = call.state().byId("cars", carId);
        if (car == null) {
            throw Call.fail("The car does not exist");
        }
        if (car.has("maintenancePlan")) {
            return car.get("maintenancePlan");
        }
        JsonObject brand = call.state().byId("carBrands", number(car, "carBrandId"));
        if (brand == null) {
            return new JsonArray();
        }
        for (JsonElement style : brand.getAsJsonArray("styles")) {
            for (JsonElement type : style.getAsJsonObject().getAsJsonArray("types")) {
                if (number(type.getAsJsonObject(), "id") == number(car, "carTypeId") && type.getAsJsonObject().has("maintenancePlan")) {
                    return type.getAsJsonObject().get("maintenancePlan").deepCopy();
                }
            }
        }
        return brand.has("maintenancePlan") ? brand.get("maintenancePlan").deepCopy() : new JsonArray();
    }

    private Object saveMaintenancePlan(Call call) {
        call.account();
        JsonObject body = call.body();
        JsonObject car = call.state().byId("cars", body.has("carId") ? body.get("carId").getAsLong() : 0);
        if (car == null) {
            throw Call.fail("The car does not exist");
        }
        JsonElement plan = body.get("maintenanceServiceList");
        car.add("maintenancePlan", plan == null || !plan.isJsonArray() ? new JsonArray() : plan);
        return null;
    }

    private Object staffList(Call call) {
        call.account();
        JsonArray out = new JsonArray();
        for (JsonElement e : call.state().list("staff")) {
            JsonObject s = e.getAsJsonObject();
            String name = text(s, "staffBaseName");
            int space = name.indexOf(' ');
            JsonObject o = new JsonObject();
            o.addProperty("id", s.get("id").getAsLong());
            o.addProperty("firstName", space < 0 ? name : name.substring(0, space));
            o.addProperty("lastName", space < 0 ? "" : name.substring(space + 1));
            o.addProperty("portrait", text(s, "portrait"));
            out.add(o);
        }
        return out;
    }

    /** Keeps the chosen services as a draft group on the service order, to be saved as work. */
    private Object chooseServices(Call call) {
        call.account();
        JsonObject order = ReceiveArea.receiveBase(call, call.queryLong("receiveBaseId", 0));
        JsonElement sns = call.json();
        if (!sns.isJsonArray() || sns.getAsJsonArray().size() == 0) {
            throw Call.fail("Choose the work first");
        }
        long groupNo = call.state().nextId();
        JsonObject draft = new JsonObject();
        draft.addProperty("groupNo", groupNo);
        draft.add("serviceBaseSnList", sns);
        order.add("draftWork", draft);
        JsonObject o = new JsonObject();
        o.addProperty("workBaseId", 0);
        o.addProperty("receiveVariantGroupNo", groupNo);
        JsonArray names = new JsonArray();
        for (JsonElement sn : sns.getAsJsonArray()) {
            names.add(sn.getAsString().replace('_', ' '));
        }
        o.addProperty("serviceBaseNameItem", names.toString());
        o.addProperty("occupyDuration", 60);
        o.addProperty("deliveryDuration", 60);
        o.addProperty("status", 0);
        o.add("staffBaseList", new JsonArray());
        return o;
    }

    private static String names(JsonArray sns) {
        StringBuilder b = new StringBuilder();
        for (JsonElement sn : sns) {
            b.append(b.length() == 0 ? "" : ", ").append(sn.getAsString().replace('_', ' '));
        }
        return b.toString();
    }

    /**
     * Saves the draft group of a service order as a work order with its mechanic (the first staff id
     * of the body) and start time; with workBaseId, changes that work order's mechanic and time.
     */
    private Object saveWorkBase(Call call) {
        call.account();
        State state = call.state();
        JsonElement staffIds = call.json();
        if (!staffIds.isJsonArray() || staffIds.getAsJsonArray().size() == 0) {
            throw Call.fail("Choose the mechanic first");
        }
        JsonObject staff = state.byId("staff", staffIds.getAsJsonArray().get(0).getAsLong());
        if (staff == null) {
            throw Call.fail("Unknown mechanic");
        }
        long start = call.queryLong("startTimeTimestamp", System.currentTimeMillis());
        String startTime = java.time.Instant.ofEpochMilli(start).atZone(java.time.ZoneId.systemDefault()).toLocalDateTime().format(TIME);
        long workBaseId = call.queryLong("workBaseId", 0);
        JsonObject w;
        if (workBaseId != 0) {
            w = workOrder(call, workBaseId);
        } else {
            JsonObject order = ReceiveArea.receiveBase(call, call.queryLong("receiveBaseId", 0));
            JsonObject draft = order.has("draftWork") ? order.getAsJsonObject("draftWork") : null;
            if (draft == null || draft.get("groupNo").getAsLong() != call.queryLong("groupNo", -1)) {
                throw Call.fail("Choose the work first");
            }
            order.remove("draftWork");
            w = new JsonObject();
            w.addProperty("id", state.nextId());
            w.addProperty("receiveBaseId", order.get("id").getAsLong());
            w.addProperty("carId", order.get("carId").getAsLong());
            w.addProperty("status", 1);
            w.add("completeTime", null);
            w.addProperty("serviceCategoryName", names(draft.getAsJsonArray("serviceBaseSnList")));
            w.add("serviceBaseSnList", draft.getAsJsonArray("serviceBaseSnList"));
            w.addProperty("amount", 0.0);
            // a detection when asked for as one, or when the order's services were listed for a detection
            w.addProperty("ifDetection", call.queryBool("ifDetection", order.has("draftIfDetection") && order.get("draftIfDetection").getAsBoolean()));
            state.list("workOrders").add(w);
        }
        w.addProperty("staffId", staff.get("id").getAsLong());
        w.addProperty("startTime", startTime);
        JsonObject o = new JsonObject();
        o.addProperty("workBaseId", w.get("id").getAsLong());
        o.addProperty("serviceCategoryName", text(w, "serviceCategoryName"));
        return o;
    }

    private Object assignStaff(Call call) {
        JsonObject w = workOrder(call, call.queryLong("workBaseId", 0));
        JsonElement ids = call.json();
        if (!ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw Call.fail("Choose the mechanic first");
        }
        JsonObject staff = call.state().byId("staff", ids.getAsJsonArray().get(0).getAsLong());
        if (staff == null) {
            throw Call.fail("Unknown mechanic");
        }
        w.addProperty("staffId", staff.get("id").getAsLong());
        return null;
    }
}
