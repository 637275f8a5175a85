package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Locale;
import java.util.regex.Pattern;

import static backend.Json.*;

/**
 * The service-order (reception) calls of the base screens: checking a plate and receiving a car
 * (a new service order), the order list by status and its tabs, an order's details and car, closing
 * or deleting an order, the detections done for an order and the work that can be chosen (its
 * first check: FirstCheckArea).
 * Orders are kept in "receiveBases" (built once from the seed's work orders); an order's status
 * follows its work orders: 1 received (no work yet), 2 in work, 3 completed (all work completed),
 * 0 closed. The list shows orders in status 1 and 2, so a created order shows in it and a completed
 * or closed one leaves it.
 */
public final class ReceiveArea implements Area {

    static final int CLOSED = 0;
    static final int RECEIVED = 1;
    static final int IN_WORK = 2;
    static final int ORDER_COMPLETED = 3;

    /** A work order's status as the app reads it: 0 not started, 1 in work, 2 completed, 3 cancelled. */
    static final int COMPLETED = 2;
    static final int CANCELLED = 3;

    /** A plate: 2 to 10 letters and digits (spaces ignored). */
    private static final Pattern PLATE = Pattern.compile("^[A-Z0-9\\p{IsHan}]{2,10}$");

    @Override
    public void routes(Routes r) {
        r.post("mechanic/receive/validCarReceive", this::validCar);
        r.post("mechanic/receive/saveReceiveBase", this::saveReceiveBase);
        r.post("mechanic/receive/updateReceiveBaseForCar", this::updateReceiveBaseForCar);
        r.get("mechanic/receive/getReceiveBase", this::receiveBaseCar);
        r.get("mechanic/receive/getReceiveBaseStatusListAndAmount", ReceiveArea::statusList);
        r.get("mechanic/receive/getReceiveBaseListByStatusId", this::listByStatus);
        r.get("mechanic/receive/getReceiveBaseForMechanic", this::serviceInfo);
        r.get("mechanic/receive/mapReceiveGraphAndReceiveBaseAndEdaijiaBusinessStatus", this::statusMap);
        r.get("order/closeReceiveBase", call -> close(call, call.queryLong("receiveBaseId", 0), false));
        r.post("mechanic/receive/deleteReceiveBase", call -> close(call, call.queryLong("id", 0), true));
        r.get("mechanic/receive/listTyreDetectionCarNum", this::cameraPlates);
        r.get("mechanic/car/listStoreCarNumReceive", this::searchCars);
        r.get("mechanic/car/listStoreAllCarNum", this::allCars);
        r.get("order/getDetectionList", this::doneDetections);
        r.get("order/getServiceBaseListInfoForWorkV2", this::serviceBaseList);
        // reading a plate, VIN or licence from a photo needs the recognition service, which the
        // stand-in does not have: the photo is taken in and answered as not recognised
        r.post("mechanic/receive/plateNumRecognition", call -> notRecognised(call, "Plate number not recognised"));
        r.post("mechanic/receive/vinRecognition", call -> notRecognised(call, "VIN not recognised"));
        r.post("mechanic/receive/vehicleLicenseRecognize", call -> notRecognised(call, "Driving licence not recognised"));
        r.post("mechanic/receive/updateCarOwnerUserPortrait", this::ownerPortrait);
    }

    private Object notRecognised(Call call, String message) {
        call.account();
        if (call.bodyBytes().length == 0) {
            throw Call.fail("No photo in the request");
        }
        throw Call.fail(message);
    }

    private Object ownerPortrait(Call call) {
        call.account();
        State state = call.state();
        JsonObject car = state.byId("cars", call.queryLong("carId", 0));
        JsonObject owner = owner(state, car);
        JsonObject upload = state.byId("uploads", call.queryLong("resourceId", 0));
        if (owner == null || upload == null) {
            throw Call.fail("The car owner or the picture does not exist");
        }
        owner.addProperty("portrait", upload.get("downloadUrl").getAsString());
        return upload.get("downloadUrl").getAsString();
    }

    // ---- the order data

    /** The orders; built once from the seed's work orders (one order per receiveBaseId). */
    static JsonArray receiveBases(State state) {
        boolean fresh = !state.root().has("receiveBases");
        JsonArray list = state.list("receiveBases");
        if (fresh) {
            for (JsonElement e : state.list("workOrders")) {
                JsonObject w = e.getAsJsonObject();
                long id = w.get("receiveBaseId").getAsLong();
                if (state.byId("receiveBases", id) != null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("carId", w.get("carId").getAsLong());
                o.addProperty("receiveBaseKey", key(list, w.get("startTime").getAsString()));
                o.addProperty("mgtCreate", w.get("startTime").getAsString());
                o.addProperty("closed", false);
                o.addProperty("detectionFirstOrNot", w.has("ifDetection") && w.get("ifDetection").getAsBoolean());
                list.add(o);
            }
        }
        return list;
    }

    /** An order number: R, the day the order was made and its number that day (R202612140002). */
    private static String key(JsonArray orders, String made) {
        String prefix = "R" + made.substring(0, 10).replace("-", "");
        int last = 0;
        for (JsonElement e : orders) {
            String key = text(e.getAsJsonObject(), "receiveBaseKey");
            if (key.startsWith(prefix)) {
                last = Math.max(last, Integer.parseInt(key.substring(prefix.length())));
            }
        }
        return prefix + String.format(Locale.ROOT, "%04d", last + 1);
    }

    static JsonObject receiveBase(Call call, long id) {
        receiveBases(call.state());
        JsonObject o = call.state().byId("receiveBases", id);
        if (o == null) {
            throw Call.fail("The service order does not exist");
        }
        return o;
    }

    /** The order's status, from its work orders (see the class comment). */
    static int status(State state, JsonObject order) {
        if (order.get("closed").getAsBoolean()) {
            return CLOSED;
        }
        int works = 0;
        int open = 0;
        for (JsonElement e : state.list("workOrders")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("receiveBaseId").getAsLong() == order.get("id").getAsLong() && w.get("status").getAsInt() != CANCELLED) {
                works++;
                if (w.get("status").getAsInt() != COMPLETED) {
                    open++;
                }
            }
        }
        return WorkStatusArea.chosen(order, works == 0 ? RECEIVED : open > 0 ? IN_WORK : ORDER_COMPLETED);
    }

    /** The car's open order (received or in work), or null. */
    static JsonObject openOrderForCar(State state, long carId) {
        for (JsonElement e : receiveBases(state)) {
            JsonObject o = e.getAsJsonObject();
            int s = status(state, o);
            if (o.get("carId").getAsLong() == carId && (s == RECEIVED || s == IN_WORK)) {
                return o;
            }
        }
        return null;
    }

    private static String plate(String carNum) {
        return carNum == null ? "" : carNum.replace(" ", "").toUpperCase(Locale.ROOT);
    }

    /** Refuses a plate the workshop cannot take: empty, too short or long, or with signs in it. */
    static String checkPlate(String carNum) {
        String plate = plate(carNum);
        if (plate.isEmpty()) {
            throw Call.fail("Please enter the plate number");
        }
        if (!PLATE.matcher(plate).matches()) {
            throw Call.fail("Please enter a valid plate number");
        }
        return plate;
    }

    /** The car's owner, or null (no car, or a car received by plate alone has none yet). */
    static JsonObject owner(State state, JsonObject car) {
        JsonElement id = car == null ? null : car.get("carOwnerUserId");
        return id == null || id.isJsonNull() ? null : state.byId("carOwners", id.getAsLong());
    }

    // ---- receiving a car

    private Object validCar(Call call) {
        call.account();
        String plate = checkPlate(call.query("carNum"));
        State state = call.state();
        JsonObject car = state.find("cars", "carNum", plate);
        JsonObject out = new JsonObject();
        out.addProperty("carNum", plate);
        out.addProperty("exist", car != null);
        if (car == null) {
            out.addProperty("receiveBaseId", 0);
            return out;
        }
        JsonObject owner = owner(state, car);
        JsonObject open = openOrderForCar(state, car.get("id").getAsLong());
        out.addProperty("receiveBaseId", open == null ? 0 : open.get("id").getAsLong());
        out.addProperty("receiveBaseKey", open == null ? "" : text(open, "receiveBaseKey"));
        out.addProperty("carId", car.get("id").getAsLong());
        out.addProperty("vin", text(car, "vin"));
        addModel(out, car);
        out.addProperty("color", text(car, "colour"));
        out.addProperty("currentMiles", text(car, "currentMiles"));
        out.addProperty("perMiles", CrmArea.perMiles(car));
        out.addProperty("productionDate", CarInfoArea.productionDate(car));
        out.addProperty("carOwnerUserId", number(car, "carOwnerUserId"));
        addOwnerName(out, owner);
        out.addProperty("areaCode", text(owner, "areaCode"));
        out.addProperty("mobile", text(owner, "mobile"));
        return out;
    }

    private Object saveReceiveBase(Call call) {
        call.account();
        String plate = checkPlate(call.query("carNum"));
        State state = call.state();
        JsonObject known = state.find("cars", "carNum", plate);
        if (known != null && openOrderForCar(state, known.get("id").getAsLong()) != null) {
            throw Call.fail("This car already has an open service order");
        }
        JsonObject car = carFor(state, plate);
        return receiveCar(state, newOrder(state, car), car);
    }

    /** The workshop's car with this plate, or a new car for it. */
    static JsonObject carFor(State state, String plate) {
        JsonObject car = state.find("cars", "carNum", plate);
        if (car == null) {
            car = new JsonObject();
            car.addProperty("id", state.nextId());
            car.addProperty("carNum", plate);
            state.list("cars").add(car);
        }
        return car;
    }

    /** A new service order for the car (received, no work yet). */
    static JsonObject newOrder(State state, JsonObject car) {
        JsonObject order = new JsonObject();
        long id = state.nextId();
        order.addProperty("id", id);
        order.addProperty("carId", car.get("id").getAsLong());
        String made = LocalDateTime.now().format(TIME);
        order.addProperty("receiveBaseKey", key(receiveBases(state), made));
        order.addProperty("mgtCreate", made);
        order.addProperty("closed", false);
        order.addProperty("detectionFirstOrNot", false);
        receiveBases(state).add(order);
        return order;
    }

    /** An order with its car, as UpdateReceiveCarBean reads it. */
    private static JsonObject receiveCar(State state, JsonObject order, JsonObject car) {
        JsonObject owner = owner(state, car);
        JsonObject out = new JsonObject();
        out.addProperty("id", order.get("id").getAsLong());
        out.addProperty("carNum", text(car, "carNum"));
        out.addProperty("carVin", text(car, "vin"));
        addModel(out, car);
        out.addProperty("carStyleId", number(car, "carStyleId"));
        out.addProperty("carSeriesId", number(car, "carSeriesId"));
        out.addProperty("carTypeId", number(car, "carTypeId"));
        out.addProperty("carProductionDate", CarInfoArea.productionDate(car));
        out.addProperty("carColor", text(car, "colour"));
        out.addProperty("estimateCurrentMiles", text(car, "currentMiles"));
        addOwnerName(out, owner);
        out.addProperty("mobile", text(owner, "mobile"));
        return out;
    }

    private Object updateReceiveBaseForCar(Call call) {
        call.account();
        JsonObject body = call.body();
        JsonObject order = receiveBase(call, number(body, "id"));
        State state = call.state();
        JsonObject car = state.byId("cars", order.get("carId").getAsLong());
        String[][] carFields = {{"carVin", "vin"}, {"carBrandName", "carBrandName"}, {"carStyleName", "carStyleName"},
                {"carColor", "colour"}, {"estimateCurrentMiles", "currentMiles"}};
        for (String[] f : carFields) {
            String v = text(body, f[0]);
            if (!v.isEmpty()) {
                car.addProperty(f[1], v);
            }
        }
        // the make and model chosen by hand: brand, style (carStyleId), type (carSeriesId and carTypeId)
        for (String f : new String[]{"carBrandId", "carStyleId", "carSeriesId", "carTypeId"}) {
            if (number(body, f) != 0) {
                car.addProperty(f, number(body, f));
            }
        }
        if (!text(body, "carProductionDate").isEmpty()) {
            car.addProperty("carProductionDate", text(body, "carProductionDate"));
        }
        String mobile = text(body, "mobile");
        String name = text(body, "carOwnerName");
        if (!mobile.isEmpty() || !name.isEmpty()) {
            JsonObject owner = owner(state, car);
            if (owner == null) {
                owner = new JsonObject();
                owner.addProperty("id", state.nextId());
                state.list("carOwners").add(owner);
                car.addProperty("carOwnerUserId", owner.get("id").getAsLong());
            }
            if (!mobile.isEmpty()) {
                owner.addProperty("mobile", mobile);
            }
            if (!name.isEmpty()) {
                owner.addProperty("name", name);
            }
            if (!text(body, "firstName").isEmpty()) {
                owner.addProperty("firstName", text(body, "firstName"));
            }
            if (!text(body, "gender").isEmpty()) {
                owner.addProperty("gender", text(body, "gender"));
            }
        }
        JsonObject out = receiveCar(state, order, car);
        out.addProperty("receiveBaseId", order.get("id").getAsLong());
        out.addProperty("carId", car.get("id").getAsLong());
        return out;
    }

    private Object receiveBaseCar(Call call) {
        call.account();
        JsonObject order = receiveBase(call, call.queryLong("id", 0));
        State state = call.state();
        JsonObject car = state.byId("cars", order.get("carId").getAsLong());
        JsonObject owner = owner(state, car);
        JsonObject out = new JsonObject();
        out.addProperty("carId", car.get("id").getAsLong());
        out.addProperty("carNum", text(car, "carNum"));
        out.addProperty("carOwnerId", number(car, "carOwnerUserId"));
        addModel(out, car);
        out.addProperty("carStyleId", number(car, "carStyleId"));
        out.addProperty("carSeriesId", number(car, "carSeriesId"));
        out.addProperty("carTypeId", number(car, "carTypeId"));
        out.addProperty("carColor", text(car, "colour"));
        if (car.has("carPicTemplet")) { // the car's own picture (CarCutArea)
            JsonObject templet = car.getAsJsonObject("carPicTemplet");
            out.addProperty("carPicTempletId", templet.get("carPicTempletId").getAsLong());
            JsonObject entity = new JsonObject();
            entity.addProperty("type", templet.get("type").getAsString());
            entity.addProperty("colorResourceUrl", templet.get("resourceUrl").getAsString());
            out.add("carPicTempletEntity", entity);
        }
        out.addProperty("firstName", text(owner, "firstName"));
        out.addProperty("lastName", text(owner, "name"));
        out.addProperty("mobile", text(owner, "mobile"));
        out.addProperty("detectionFirstOrNot", order.get("detectionFirstOrNot").getAsBoolean());
        // the mileage and production month are asked for until a mechanic confirms them
        // (CarInfoArea: mechanic/updateCarProductionAndCurrentMiles)
        out.addProperty("needUpdateMileAndDate", !car.has("milesConfirmed"));
        out.addProperty("carProductionDate", CarInfoArea.productionDate(car));
        out.addProperty("estimateCurrentMiles", text(car, "currentMiles"));
        out.addProperty("perMiles", CrmArea.perMiles(car) == 0 ? "" : String.valueOf(CrmArea.perMiles(car)));
        out.addProperty("customSet", car.has("customSet") && car.get("customSet").getAsBoolean());
        return out;
    }

    private Object close(Call call, long id, boolean delete) {
        call.account();
        JsonObject order = receiveBase(call, id);
        if (status(call.state(), order) == IN_WORK) {
            throw Call.fail("The order has work in progress");
        }
        if (delete) {
            receiveBases(call.state()).remove(order);
        } else {
            order.addProperty("closed", true);
        }
        return null;
    }

    // ---- the order list

    /** ReceiveStatusBean list; selected: the mechanic's default (WorkStatusArea). */
    static JsonArray statusList(Call call) {
        long chosen = WorkStatusArea.defaultStatus(call.account());
        State state = call.state();
        JsonArray out = new JsonArray();
        String[] names = {"", "Received", "In work"};
        for (int s = RECEIVED; s <= IN_WORK; s++) {
            long amount = 0;
            for (JsonElement e : receiveBases(state)) {
                if (status(state, e.getAsJsonObject()) == s) {
                    amount++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", s);
            o.addProperty("statusName", names[s]);
            o.addProperty("receiveBaseAmount", amount);
            o.addProperty("taskTime", "");
            o.addProperty("selected", s == chosen);
            out.add(o);
        }
        return out;
    }

    private Object listByStatus(Call call) {
        call.account();
        State state = call.state();
        long status = call.queryLong("receiveBaseStatusId", 0);
        long pageNum = Math.max(1, call.queryLong("pageNum", 1));
        long pageSize = Math.max(1, call.queryLong("pageSize", 20));
        JsonArray all = new JsonArray();
        for (JsonElement e : receiveBases(state)) {
            JsonObject order = e.getAsJsonObject();
            if (status(state, order) == status) {
                all.add(listItem(state, order));
            }
        }
        JsonArray page = new JsonArray();
        for (long i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            page.add(all.get((int) i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", all.size());
        out.addProperty("pageNum", pageNum);
        out.addProperty("pageSize", pageSize);
        out.add("list", page);
        return out;
    }

    private static JsonObject listItem(State state, JsonObject order) {
        JsonObject car = state.byId("cars", order.get("carId").getAsLong());
        JsonObject owner = owner(state, car);
        JsonObject o = new JsonObject();
        o.addProperty("id", order.get("id").getAsLong());
        o.addProperty("receiveBaseKey", text(order, "receiveBaseKey"));
        o.addProperty("mgtCreate", text(order, "mgtCreate"));
        o.addProperty("carId", car.get("id").getAsLong());
        o.addProperty("carNum", text(car, "carNum"));
        o.addProperty("carBrandName", text(car, "carBrandName"));
        o.addProperty("carStyleName", text(car, "carStyleName"));
        o.addProperty("carBrandResourceUrl", "");
        o.addProperty("carOwnerUserId", number(car, "carOwnerUserId"));
        o.addProperty("carOwnerName", text(owner, "name"));
        o.addProperty("carOwnerMobile", text(owner, "mobile"));
        double pay = 0;
        JsonArray services = new JsonArray();
        for (JsonElement e : state.list("workOrders")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("receiveBaseId").getAsLong() == order.get("id").getAsLong()) {
                pay += w.get("amount").getAsDouble();
                services.add(text(w, "serviceCategoryName"));
            }
        }
        o.addProperty("payExpenses", pay);
        o.addProperty("payStatus", false);
        o.addProperty("completeStatus", status(state, order) == ORDER_COMPLETED);
        o.add("serviceNameList", services);
        o.add("followupStaffBaseEntityList", FollowupArea.followers(state, car));
        return o;
    }

    private Object serviceInfo(Call call) {
        call.account();
        State state = call.state();
        JsonObject order = receiveBase(call, call.queryLong("receiveBaseId", 0));
        JsonObject car = state.byId("cars", order.get("carId").getAsLong());
        JsonObject owner = owner(state, car);
        JsonObject out = new JsonObject();
        out.addProperty("carId", car.get("id").getAsLong());
        out.addProperty("carNum", text(car, "carNum"));
        out.addProperty("carOwnerUserId", number(car, "carOwnerUserId"));
        out.addProperty("carBrandName", text(car, "carBrandName"));
        out.addProperty("carStyleName", text(car, "carStyleName"));
        out.addProperty("carBrandUrl", "");
        out.addProperty("mobile", text(owner, "mobile"));
        out.addProperty("carOwnerName", text(owner, "name"));
        out.addProperty("imgUrl", "");
        out.addProperty("payStatus", false);
        JsonArray maintain = new JsonArray();
        JsonArray detection = new JsonArray();
        for (JsonElement e : state.list("workOrders")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("receiveBaseId").getAsLong() != order.get("id").getAsLong()) {
                continue;
            }
            JsonObject wb = WorkBaseArea.workBaseItem(state, w, call.account());
            (w.has("ifDetection") && w.get("ifDetection").getAsBoolean() ? detection : maintain).add(wb);
        }
        out.add("workBaseVOListMaintain", maintain);
        out.add("workBaseVOListDetection", detection);
        JsonArray staff = new JsonArray();
        for (JsonElement f : FollowupArea.followers(state, car)) {
            JsonObject s = new JsonObject();
            s.addProperty("staffBaseId", f.getAsJsonObject().get("id").getAsLong());
            s.addProperty("staffBaseName", text(f.getAsJsonObject(), "name"));
            s.addProperty("postBaseName", text(f.getAsJsonObject(), "postBaseName"));
            s.addProperty("portrait", text(f.getAsJsonObject(), "portrait"));
            staff.add(s);
        }
        out.add("staffBaseVOList", staff);
        out.addProperty("maintenancePlanAmount", PlanRecordArea.due(call, car, 1).size());
        return out;
    }

    private Object statusMap(Call call) {
        call.account();
        State state = call.state();
        JsonObject order = receiveBase(call, call.queryLong("receiveBaseId", 0));
        JsonObject car = state.byId("cars", order.get("carId").getAsLong());
        JsonArray graph = new JsonArray();
        for (JsonElement e : state.list("workOrders")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("receiveBaseId").getAsLong() != order.get("id").getAsLong()) {
                continue;
            }
            JsonObject g = new JsonObject();
            g.addProperty("carNum", text(car, "carNum"));
            g.addProperty("workBaseId", w.get("id").getAsLong());
            g.addProperty("phasePositionTime", text(w, "startTime"));
            g.addProperty("hasDetection", w.has("ifDetection") && w.get("ifDetection").getAsBoolean());
            g.addProperty("descriptionAPP", text(w, "serviceCategoryName"));
            g.addProperty("viewReportStatus", w.get("status").getAsInt() == COMPLETED);
            graph.add(g);
        }
        JsonObject out = new JsonObject();
        out.add("receiveGraphEntityList", graph);
        return out;
    }

    // ---- cars for the plate field

    /**
     * The plates the workshop's tyre-detection camera saw today (the seed's "cameraPlates"), of cars
     * that have no open service order yet, with the car (or the plate register's) make and model.
     */
    private Object cameraPlates(Call call) {
        call.account();
        State state = call.state();
        JsonArray out = new JsonArray();
        for (JsonElement e : state.list("cameraPlates")) {
            String plate = plate(e.getAsString());
            JsonObject car = state.find("cars", "carNum", plate);
            if (car != null && openOrderForCar(state, car.get("id").getAsLong()) != null) {
                continue;
            }
            JsonObject o = carItem(car != null ? car : state.find("plateRegister", "carNum", plate));
            o.addProperty("num", plate);
            out.add(o);
        }
        return out;
    }

    /** The car's make and model as the receive beans name them. */
    private static void addModel(JsonObject out, JsonObject car) {
        out.addProperty("carBrandId", number(car, "carBrandId"));
        out.addProperty("carBrandName", text(car, "carBrandName"));
        out.addProperty("carStyleName", text(car, "carStyleName"));
    }

    /** The owner's names as the receive beans name them. */
    private static void addOwnerName(JsonObject out, JsonObject owner) {
        out.addProperty("carOwnerName", text(owner, "name"));
        out.addProperty("firstName", text(owner, "firstName"));
        out.addProperty("gender", text(owner, "gender"));
    }

    /** A car as the plate fields' lists (and the live screens' car list) read it. */
    static JsonObject carItem(JsonObject car) {
        JsonObject o = new JsonObject();
        o.addProperty("id", number(car, "id"));
        o.addProperty("num", text(car, "carNum"));
        addModel(o, car);
        o.addProperty("carBrandImgUrl", "");
        return o;
    }

    private Object searchCars(Call call) {
        call.account();
        String keyword = plate(call.query("keyword"));
        JsonArray out = new JsonArray();
        for (JsonElement e : call.state().list("cars")) {
            JsonObject car = e.getAsJsonObject();
            if (text(car, "carNum").contains(keyword)) {
                out.add(carItem(car));
            }
        }
        return out;
    }

    private Object allCars(Call call) {
        call.account();
        JsonArray list = new JsonArray();
        for (JsonElement e : call.state().list("cars")) {
            JsonObject car = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("label", text(car, "carNum"));
            o.addProperty("value", car.get("id").getAsLong());
            JsonObject kw = new JsonObject();
            kw.addProperty("carBrandImgUrl", "");
            o.add("kwParam", kw);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    // ---- detections done and the work to choose

    private Object doneDetections(Call call) {
        call.account();
        State state = call.state();
        long receiveBaseId = call.queryLong("receiveBaseId", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : state.list("detectionItems")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject w = state.byId("workOrders", d.get("workOrderId").getAsLong());
            if (w != null && w.get("receiveBaseId").getAsLong() == receiveBaseId) {
                JsonObject o = d.deepCopy();
                o.addProperty("serviceBaseSn", text(d, "systemSn"));
                out.add(o);
            }
        }
        return out;
    }

    /**
     * The services to choose work from: the workshop's catalogue (CarPlanArea.CATALOGUE) by its
     * categories and shop categories, those whose names hold the keyWord. Whether the work is asked
     * for as a detection (ifDetection) is kept on the order for the work saved from it (WorkBaseArea).
     */
    private Object serviceBaseList(Call call) {
        call.account();
        JsonObject order = receiveBase(call, call.queryLong("receiveBaseId", 0));
        order.addProperty("draftIfDetection", call.queryBool("ifDetection", false));
        String keyword = call.query("keyWord") == null ? "" : call.query("keyWord").toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (Object[] s : CarPlanArea.CATALOGUE) {
            String name = (String) s[5];
            if (!name.toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            JsonObject category = null;
            for (JsonElement e : out) {
                if (text(e.getAsJsonObject(), "serviceCategoryValue").equals(s[1])) {
                    category = e.getAsJsonObject();
                }
            }
            if (category == null) {
                category = new JsonObject();
                category.addProperty("serviceCategoryValue", (String) s[1]);
                category.add("shopCategoryEntityList", new JsonArray());
                out.add(category);
            }
            JsonObject shop = null;
            for (JsonElement e : category.getAsJsonArray("shopCategoryEntityList")) {
                if (text(e.getAsJsonObject(), "name").equals(s[3])) {
                    shop = e.getAsJsonObject();
                }
            }
            if (shop == null) {
                shop = new JsonObject();
                shop.addProperty("name", (String) s[3]);
                shop.add("serviceBaseEntityList", new JsonArray());
                category.getAsJsonArray("shopCategoryEntityList").add(shop);
            }
            JsonObject service = new JsonObject();
            service.addProperty("sn", (String) s[4]);
            service.addProperty("name", name);
            service.addProperty("sortLetters", name.substring(0, 1).toUpperCase(Locale.ROOT));
            shop.getAsJsonArray("serviceBaseEntityList").add(service);
        }
        return out;
    }
}
