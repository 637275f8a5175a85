package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The recorded process steps of a work order's service (X3CustomRecordActivity with
 * ProcedurePresenter): the steps of the chosen process templates ("technicsTemplets"), the photo
 * saved for a step, the steps the mechanic lists himself, and the workshop's own step names
 * (mechanic/listProcedureTempletSelf). Kept on the work order as "recordedSteps": one entry a
 * step {serviceBaseSn, sn, name, technicsSn, resourceIdList}.
 */
public final class ProcedureArea implements Area {

    @Override
    public void routes(Routes r) {
        r.get("mechanic/listProcedureTempletSelf", call -> {
            call.account();
            return call.state().list("selfProcedureTemplets");
        });
        r.get("mechanic/getProcedureTemplet", this::templates);
        r.post("mechanic/saveWorkProcedureStepList2", this::saveList);
        r.post("mechanic/saveOrUpdateWorkProcedureStep", this::savePhoto);
        r.post("mechanic/delWorkProcedureStep", this::delete);
    }

    private static JsonArray recorded(JsonObject workOrder) {
        if (!workOrder.has("recordedSteps")) {
            workOrder.add("recordedSteps", new JsonArray());
        }
        return workOrder.getAsJsonArray("recordedSteps");
    }

    /** The recorded step of a service with this sn, made when absent. */
    private static JsonObject step(JsonObject workOrder, String serviceBaseSn, String sn) {
        for (JsonElement e : recorded(workOrder)) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("serviceBaseSn").getAsString().equals(serviceBaseSn) && s.get("sn").getAsString().equals(sn)) {
                return s;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("serviceBaseSn", serviceBaseSn);
        s.addProperty("sn", sn);
        s.add("resourceIdList", new JsonArray());
        recorded(workOrder).add(s);
        return s;
    }

    /** For each named process template: its name and its steps, with the photos saved for them. */
    private Object templates(Call call) {
        JsonObject w = WorkBaseArea.workOrder(call, call.queryLong("workBaseId", 0));
        String service = call.query("serviceBaseSn") == null ? "" : call.query("serviceBaseSn");
        JsonArray out = new JsonArray();
        for (String sn : call.queryAll("technicTempletSns[]")) {
            JsonObject templet = call.state().find("technicsTemplets", "sn", sn);
            if (templet == null) {
                continue;
            }
            JsonArray steps = new JsonArray();
            for (JsonElement e : templet.getAsJsonArray("procedures")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("technicsSn", sn);
                p.addProperty("serviceBaseSn", service);
                p.addProperty("standardOrNot", call.queryBool("standardOrNot", true));
                p.add("resourceIdList", step(w, service, p.get("sn").getAsString()).get("resourceIdList"));
                steps.add(p);
            }
            JsonObject o = new JsonObject();
            o.addProperty("technicsTempletName", templet.get("name").getAsString());
            o.add("procedureTempletEntityList", steps);
            out.add(o);
        }
        return out;
    }

    /** The mechanic's own list of steps; new step names become the workshop's own templates. */
    private Object saveList(Call call) {
        JsonObject w = WorkBaseArea.workOrder(call, call.queryLong("workBaseId", 0));
        JsonArray own = call.state().list("selfProcedureTemplets");
        for (JsonElement e : call.json().getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String service = item.has("serviceBaseSn") ? item.get("serviceBaseSn").getAsString() : "";
            JsonObject s = step(w, service, item.get("sn").getAsString());
            s.add("name", item.get("name"));
            s.add("technicsSn", item.get("technicsSn"));
            String name = item.has("name") ? item.get("name").getAsString() : "";
            if (!name.isEmpty() && call.state().find("selfProcedureTemplets", "name", name) == null) {
                JsonObject t = new JsonObject();
                t.addProperty("id", call.state().nextId());
                t.addProperty("name", name);
                own.add(t);
            }
        }
        return null;
    }

    /** Adds an uploaded photo to a step; answers the photo's address. */
    private Object savePhoto(Call call) {
        JsonObject w = WorkBaseArea.workOrder(call, call.queryLong("workBaseId", 0));
        JsonObject upload = call.state().byId("uploads", call.queryLong("resourceId", 0));
        if (upload == null) {
            throw Call.fail("The photo does not exist");
        }
        JsonObject s = step(w, call.query("serviceBaseSn"), call.query("procedureTempletSn"));
        s.getAsJsonArray("resourceIdList").add(upload.get("id"));
        return upload.get("downloadUrl").getAsString();
    }

    /** Removes a step and its photos from the work order's service. */
    private Object delete(Call call) {
        JsonObject w = WorkBaseArea.workOrder(call, call.queryLong("workBaseId", 0));
        recorded(w).remove(step(w, call.query("serviceBaseSn"), call.query("procedureTempletSn")));
        return null;
    }
}
