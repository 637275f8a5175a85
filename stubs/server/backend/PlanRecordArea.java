package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Locale;
import java.util.Map;

import static backend.Json.*;

/**
 * The maintenance plan screens and the sound recordings of the mechanic screens (mainscreens part).
 * Plans (mechanic/car/...MaintencePlan...): the services due on the workshop's cars in a month, by
 * car (type 1), by service (type 2), and the questions detection found (type 3). A car's services
 * due this month are its open plan reminders (ImArea, made from CarPlanArea.plan); next month's are
 * the services its mileage reaches after another month's driving (MONTHLY_MILES) that are not in its
 * plan yet (see due).
 * A car's plan for the service order screen (carplan/getCarMaintenancePlanList) is this month's
 * (id and carMaintencenPlanId: the reminder's). The plan sent to an owner by SMS: the text to be
 * sent (sendCarMaintenceReportBefore: the workshop, the car and the services due; refused when none
 * are due) and the sending, kept in "sentSms" (carId, mobile, content, time; the stand-in sends no
 * SMS).
 * Recordings (sound/...): saving one gives it a key the app names its local file by; the list is the
 * signed-in mechanic's recordings, newest first; deleting takes one off. Kept in "sounds" (id,
 * soundKey, startTime, storeBaseId, staffBaseId, receiveBaseId, resourceId). The app relates
 * recordings to one of the workshop's orders created in a chosen time (sound/listReceiveBase), uploads
 * each file (oss/multipartUpload) and then binds them with the uploaded files' ids to the order
 * (sound/relevanceReceiveBase).
 */
public final class PlanRecordArea implements Area {

    /** The mileage a car is taken to cover in a month, for next month's plan. */
    static final double MONTHLY_MILES = 1500;

    /** The times the relate screen filters orders by: label, days back. */
    private static final Object[][] DURATIONS = {{"7 days", 7}, {"30 days", 30}, {"90 days", 90}};

    @Override
    public void routes(Routes r) {
        r.get("mechanic/car/listCarMaintencePlan", this::plans);
        r.get("mechanic/car/getCarMaintencePlanListByCarId", this::carPlan);
        r.get("mechanic/car/getCarMaintencePlanListByServiceBaseSn", this::servicePlan);
        r.get("carplan/getCarMaintenancePlanList", this::carPlanList);
        r.get("mechanic/car/sendCarMaintenceReportBefore", call -> smsText(call, CarPlanArea.car(call, call.queryLong("carId", 0))));
        r.post("mechanic/car/sendCarMaintenceReport", this::sendSms);
        r.post("sound/saveSound", this::saveSound);
        r.get("sound/listSound", this::listSounds);
        r.post("sound/delSound", this::deleteSound);
        r.get("sound/showDuration", call -> durations());
        r.get("sound/listReceiveBase", this::receiveBases);
        r.get("sound/validBeforeRelevanceReceiveBase", this::relatedBy);
        r.post("sound/relevanceReceiveBase", this::relate);
    }

    /**
     * The services due on the car in the month (PlanListBean fields): this month the car's open plan
     * reminders (ImArea: made from its plan, changed, finished or deleted from the reminder screens
     * and the plan's change dialog; carMaintencenPlanId is the reminder's id); next month the
     * services its mileage reaches after another month's driving that are not in its plan yet.
     */
    static JsonArray due(Call call, JsonObject car, long monthType) {
        JsonArray out = new JsonArray();
        if (monthType != 2) {
            for (JsonElement e : ImArea.notifications(call)) {
                JsonObject n = e.getAsJsonObject();
                if (ImArea.CAR_PLAN.equals(text(n, "type")) && n.get("carId").getAsLong() == car.get("id").getAsLong()
                        && !n.get("processed").getAsBoolean()) {
                    Object[] s = service(text(n, "serviceBaseSn"));
                    JsonObject o = new JsonObject();
                    o.addProperty("serviceBaseSn", text(n, "serviceBaseSn"));
                    o.addProperty("serviceBaseName", s == null ? text(n, "serviceBaseName") : (String) s[5]);
                    o.addProperty("serviceBaseImgUrl", "");
                    o.addProperty("warningDate", text(n, "warningDate"));
                    o.addProperty("reductionType", text(n, "reductionType"));
                    o.addProperty("nextReplaceCycleKm", n.get("nextReplaceCycleKm").getAsDouble());
                    o.addProperty("perMiles", n.get("perMiles").getAsDouble());
                    o.addProperty("carMaintencenPlanId", n.get("id").getAsLong());
                    out.add(o);
                }
            }
            return out;
        }
        JsonArray plan = CarPlanArea.plan(car);
        for (Object[] s : CarPlanArea.CATALOGUE) {
            if (!contains(plan, (String) s[4]) && miles(car) + MONTHLY_MILES >= (double) s[6]) {
                JsonObject o = new JsonObject();
                o.addProperty("serviceBaseSn", (String) s[4]);
                o.addProperty("serviceBaseName", (String) s[5]);
                o.addProperty("serviceBaseImgUrl", "");
                o.addProperty("warningDate", LocalDate.now().plusMonths(1).toString());
                o.addProperty("reductionType", "MILE");
                o.addProperty("nextReplaceCycleKm", (double) s[6]);
                o.addProperty("perMiles", CrmArea.perMiles(car));
                o.addProperty("carMaintencenPlanId", 0);
                out.add(o);
            }
        }
        return out;
    }

    /** PlanListBean list: the services due on the car this month, with the car. */
    private Object carPlanList(Call call) {
        JsonObject car = CarPlanArea.car(call, call.queryLong("carId", 0));
        JsonArray out = new JsonArray();
        for (JsonElement e : due(call, car, 1)) {
            JsonObject o = carItem(call.state(), car);
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                o.add(f.getKey(), f.getValue());
            }
            o.add("id", o.get("carMaintencenPlanId"));
            out.add(o);
        }
        return out;
    }

    /** The SMS telling the owner the services due on the car this month. */
    private static String smsText(Call call, JsonObject car) {
        StringBuilder services = new StringBuilder();
        for (JsonElement e : due(call, car, 1)) {
            services.append(services.length() == 0 ? "" : ", ").append(text(e.getAsJsonObject(), "serviceBaseName"));
        }
        if (services.length() == 0) {
            throw Call.fail("No maintenance is due on this car");
        }
        return text(call.state().workshop(), "storeBaseName") + ": maintenance due on " + text(car, "carBrandName") + " "
                + text(car, "carStyleName") + " " + text(car, "carNum") + ": " + services + ".";
    }

    private Object sendSms(Call call) {
        JsonObject car = CarPlanArea.car(call, call.queryLong("carId", 0));
        String mobile = call.query("mobile") == null ? "" : call.query("mobile").replace(" ", "");
        if (!mobile.matches("\\+?\\d{6,15}")) {
            throw Call.fail("Enter a valid mobile number");
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("carId", car.get("id").getAsLong());
        sms.addProperty("mobile", mobile);
        sms.addProperty("content", smsText(call, car));
        sms.addProperty("time", LocalDateTime.now().format(TIME));
        call.state().list("sentSms").add(sms);
        System.out.println("backend stand-in: SMS to " + mobile + ": " + sms.get("content").getAsString());
        return null;
    }

    private static Object[] service(String sn) {
        for (Object[] s : CarPlanArea.CATALOGUE) {
            if (s[4].equals(sn)) {
                return s;
            }
        }
        return null;
    }

    /** PlanListBean of a car (and its owner). */
    private static JsonObject carItem(State state, JsonObject car) {
        JsonObject owner = ReceiveArea.owner(state, car);
        JsonObject o = new JsonObject();
        o.addProperty("carId", car.get("id").getAsLong());
        o.addProperty("carNum", text(car, "carNum"));
        o.addProperty("carBrandId", car.has("carBrandId") ? car.get("carBrandId").getAsLong() : 0);
        o.addProperty("carBrandName", text(car, "carBrandName"));
        o.addProperty("carStyleName", text(car, "carStyleName"));
        o.addProperty("carBrandImgUrl", "");
        o.addProperty("currentMiles", miles(car));
        o.addProperty("carOwnerUserId", owner == null ? 0 : owner.get("id").getAsLong());
        o.addProperty("carOwnerUserMobile", text(owner, "mobile"));
        return o;
    }


    /** The questions detection found (not OK), by name: the work order's car and the remarks. */
    private static JsonArray questions(State state) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.list("detectionItems")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject w = state.byId("workOrders", d.get("workOrderId").getAsLong());
            if ("OK".equals(text(d, "result")) || w == null) {
                continue;
            }
            out.add(d);
        }
        return out;
    }

    private static String description(JsonObject d) {
        return text(d, "remark").isEmpty() ? text(d, "result") : text(d, "remark");
    }

    /** PlanListBean list: the plan of the month by car (type 1), by service (type 2) or by question (type 3). */
    private Object plans(Call call) {
        call.account();
        State state = call.state();
        long monthType = call.queryLong("monthType", 1);
        long type = call.queryLong("type", 1);
        JsonArray out = new JsonArray();
        if (type == 3) {
            for (JsonElement e : questions(state)) {
                JsonObject d = e.getAsJsonObject();
                JsonObject item = null;
                for (JsonElement o : out) {
                    if (o.getAsJsonObject().get("serviceBaseSn").getAsString().equals(text(d, "systemSn"))) {
                        item = o.getAsJsonObject();
                    }
                }
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("serviceBaseSn", text(d, "systemSn"));
                    item.addProperty("serviceBaseName", text(d, "name"));
                    item.addProperty("serviceBaseImgUrl", "");
                    item.add("questionBaseDescriptionList", new JsonArray());
                    out.add(item);
                }
                item.getAsJsonArray("questionBaseDescriptionList").add(description(d));
            }
            return out;
        }
        for (JsonElement e : state.list("cars")) {
            JsonObject car = e.getAsJsonObject();
            JsonArray due = due(call, car, monthType);
            if (due.size() == 0) {
                continue;
            }
            if (type == 1) {
                JsonObject item = carItem(state, car);
                item.addProperty("carMaintenceAmount", due.size());
                out.add(item);
                continue;
            }
            for (JsonElement d : due) {
                String sn = d.getAsJsonObject().get("serviceBaseSn").getAsString();
                JsonObject item = null;
                for (JsonElement o : out) {
                    if (o.getAsJsonObject().get("serviceBaseSn").getAsString().equals(sn)) {
                        item = o.getAsJsonObject();
                    }
                }
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("serviceBaseSn", sn);
                    item.add("serviceBaseName", d.getAsJsonObject().get("serviceBaseName"));
                    item.addProperty("serviceBaseImgUrl", "");
                    item.addProperty("carAmount", 0);
                    out.add(item);
                }
                item.addProperty("carAmount", item.get("carAmount").getAsLong() + 1);
            }
        }
        return out;
    }

    /** PlanListBean list: the services due on one car in the month. */
    private Object carPlan(Call call) {
        JsonObject car = CarPlanArea.car(call, call.queryLong("carId", 0));
        JsonArray out = new JsonArray();
        for (JsonElement d : due(call, car, call.queryLong("monthType", 1))) {
            JsonObject item = carItem(call.state(), car);
            for (Map.Entry<String, JsonElement> f : d.getAsJsonObject().entrySet()) {
                item.add(f.getKey(), f.getValue());
            }
            out.add(item);
        }
        return out;
    }

    /** PlanListBean list: the cars a service is due on in the month, or the cars detection found a question on. */
    private Object servicePlan(Call call) {
        call.account();
        State state = call.state();
        String sn = call.query("serviceBaseSn") == null ? "" : call.query("serviceBaseSn");
        JsonArray out = new JsonArray();
        if (service(sn) == null) {
            for (JsonElement e : questions(state)) {
                JsonObject d = e.getAsJsonObject();
                JsonObject w = state.byId("workOrders", d.get("workOrderId").getAsLong());
                JsonObject car = state.byId("cars", w.get("carId").getAsLong());
                if (!text(d, "systemSn").equals(sn) || car == null) {
                    continue;
                }
                JsonObject item = carItem(state, car);
                item.addProperty("serviceBaseSn", sn);
                item.addProperty("serviceBaseName", text(d, "name"));
                JsonArray descriptions = new JsonArray();
                descriptions.add(description(d));
                item.add("questionBaseDescriptionList", descriptions);
                item.addProperty("workBaseId", w.get("id").getAsLong());
                out.add(item);
            }
            return out;
        }
        for (JsonElement e : state.list("cars")) {
            JsonObject car = e.getAsJsonObject();
            for (JsonElement d : due(call, car, call.queryLong("monthType", 1))) {
                if (d.getAsJsonObject().get("serviceBaseSn").getAsString().equals(sn)) {
                    JsonObject item = carItem(state, car);
                    for (Map.Entry<String, JsonElement> f : d.getAsJsonObject().entrySet()) {
                        item.add(f.getKey(), f.getValue());
                    }
                    out.add(item);
                }
            }
        }
        return out;
    }

    // ---- recordings

    private static JsonObject sound(JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.get("id").getAsLong());
        o.addProperty("soundKey", text(s, "soundKey"));
        o.addProperty("startTime", text(s, "startTime"));
        o.addProperty("storeBaseId", s.get("storeBaseId").getAsLong());
        o.addProperty("staffBaseId", s.get("staffBaseId").getAsLong());
        o.addProperty("receiveBaseId", s.has("receiveBaseId") ? s.get("receiveBaseId").getAsLong() : 0);
        o.addProperty("resourceId", s.has("resourceId") ? s.get("resourceId").getAsLong() : 0);
        return o;
    }

    /** RecordKeyBean: a new recording of the signed-in mechanic; its key names the file. */
    private Object saveSound(Call call) {
        JsonObject staff = call.account();
        long id = call.state().nextId();
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("soundKey", "sound_" + staff.get("id").getAsLong() + "_" + id);
        s.addProperty("startTime", LocalDateTime.now().format(TIME));
        s.addProperty("storeBaseId", call.state().workshop().get("id").getAsLong());
        s.addProperty("staffBaseId", staff.get("id").getAsLong());
        call.state().list("sounds").add(s);
        return sound(s);
    }

    private Object listSounds(Call call) {
        long me = call.account().get("id").getAsLong();
        JsonArray out = new JsonArray();
        for (JsonElement e : call.state().list("sounds")) {
            if (e.getAsJsonObject().get("staffBaseId").getAsLong() == me) {
                out.add(sound(e.getAsJsonObject()));
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) {
            newestFirst.add(out.get(i));
        }
        return newestFirst;
    }

    private Object deleteSound(Call call) {
        long me = call.account().get("id").getAsLong();
        JsonObject s = call.state().byId("sounds", call.queryLong("id", 0));
        if (s == null || s.get("staffBaseId").getAsLong() != me) {
            throw Call.fail("The recording does not exist");
        }
        call.state().list("sounds").remove(s);
        return null;
    }

    /** HomeColorBean list: label and value (days back). */
    private static Object durations() {
        JsonArray out = new JsonArray();
        for (Object[] d : DURATIONS) {
            JsonObject o = new JsonObject();
            o.addProperty("label", (String) d[0]);
            o.addProperty("value", String.valueOf(d[1]));
            out.add(o);
        }
        return out;
    }

    /** ReceiveListBean list: the workshop's orders created in the last duration days, keyWord in the car number. */
    private Object receiveBases(Call call) {
        call.account();
        State state = call.state();
        long days = call.queryLong("duration", 7);
        String keyword = call.query("keyWord") == null ? "" : call.query("keyWord").trim().toUpperCase(Locale.ROOT);
        LocalDateTime from = LocalDate.now().minusDays(days).atStartOfDay();
        JsonArray out = new JsonArray();
        for (JsonElement e : ReceiveArea.receiveBases(state)) {
            JsonObject order = e.getAsJsonObject();
            JsonObject car = state.byId("cars", order.get("carId").getAsLong());
            String created = text(order, "mgtCreate");
            if (created.isEmpty() || LocalDateTime.parse(created, TIME).isBefore(from)
                    || !text(car, "carNum").toUpperCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("receiveBaseId", order.get("id").getAsLong());
            o.addProperty("receiveBaseKey", text(order, "receiveBaseKey"));
            o.addProperty("carId", order.get("carId").getAsLong());
            o.addProperty("carNum", text(car, "carNum"));
            o.addProperty("mgtCreate", created);
            out.add(o);
        }
        return out;
    }

    /** The names of the staff whose recordings are already related to the order. */
    private Object relatedBy(Call call) {
        call.account();
        long receiveBaseId = call.queryLong("receiveBaseId", 0);
        JsonArray names = new JsonArray();
        for (JsonElement e : call.state().list("sounds")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject staff = call.state().byId("staff", s.get("staffBaseId").getAsLong());
            if (s.has("receiveBaseId") && s.get("receiveBaseId").getAsLong() == receiveBaseId
                    && staff != null && !names.contains(staff.get("staffBaseName"))) {
                names.add(staff.get("staffBaseName"));
            }
        }
        return names;
    }

    /** Binds the signed-in mechanic's recordings (body: RecordKeyBean list with the uploaded files' ids) to the order. */
    private Object relate(Call call) {
        long me = call.account().get("id").getAsLong();
        JsonObject order = ReceiveArea.receiveBase(call, call.queryLong("receiveBaseId", 0));
        JsonElement list = call.json();
        if (!list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw Call.fail("No recording to relate");
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject key = e.getAsJsonObject();
            JsonObject s = call.state().byId("sounds", key.has("id") ? key.get("id").getAsLong() : 0);
            if (s == null || s.get("staffBaseId").getAsLong() != me) {
                throw Call.fail("The recording does not exist");
            }
            if (!key.has("resourceId") || key.get("resourceId").getAsLong() == 0
                    || call.state().byId("uploads", key.get("resourceId").getAsLong()) == null) {
                throw Call.fail("The recording is not uploaded");
            }
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject s = call.state().byId("sounds", e.getAsJsonObject().get("id").getAsLong());
            s.addProperty("receiveBaseId", order.get("id").getAsLong());
            s.addProperty("resourceId", e.getAsJsonObject().get("resourceId").getAsLong());
        }
        return null;
    }
}
