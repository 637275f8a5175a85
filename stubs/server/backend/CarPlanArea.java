package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Locale;

import static backend.Json.*;

/**
 * The car plan calls of the detection ("alone") screens: the workshop's service catalogue grouped by
 * service category and shop category, the services in a car's maintenance plan, searching the
 * catalogue for a car, and saving the plan (carplan/..._V210707); and the same catalogue for a work
 * order's detection (mechanic/getServiceBaseListInfo, search/listServiceBaseByCategory), where a
 * service the detection has chosen is "touched".
 * A car's plan is kept on the car ("carPlan", a list of service numbers; "carPlanServices", each
 * service's reductionType MILE or TIME, warningDate and nextReplaceCycleKm as the app saved them,
 * answered back with the service). Until a plan is saved,
 * the plan holds the services that are due: a service is due once the car's mileage has reached
 * the service's cycle (currentMiles >= cycle km).
 */
public final class CarPlanArea implements Area {

    /** The catalogue: serviceCategory, its name, shop category id, its name, sn, name, cycle km, cycle months. */
    static final Object[][] CATALOGUE = {
            {"MAINTAIN", "Maintenance", 81L, "Oil and filters", "OIL_CHANGE", "Engine oil change", 10000d, 12},
            {"MAINTAIN", "Maintenance", 81L, "Oil and filters", "AIR_FILTER", "Air filter", 20000d, 24},
            {"MAINTAIN", "Maintenance", 82L, "Fluids", "BRAKE_FLUID", "Brake fluid", 40000d, 24},
            {"REPAIR", "Repair", 83L, "Brakes", "BRAKE_PADS", "Brake pads", 30000d, 36},
            {"REPAIR", "Repair", 83L, "Brakes", "BRAKE_DISCS", "Brake discs", 60000d, 60},
            {"REPAIR", "Repair", 84L, "Tyres", "TYRE_ROTATION", "Tyre rotation", 15000d, 12},
            {"REPAIR", "Repair", 85L, "Timing", "TIMING_BELT", "Timing belt", 100000d, 72},
    };

    /** What the plan keeps of each service as the app sends it (AlreadyInPlanListBean; nextReplaceCycleKm: the safe mileage). */
    private static final String[] PLAN_FIELDS = {"reductionType", "warningDate", "nextReplaceCycleKm"};

    @Override
    public void routes(Routes r) {
        r.get("carplan/getServiceListByCarId_V210707", this::serviceList);
        r.get("carplan/searchServiceByCarId_V210707", this::search);
        r.post("carplan/saveCarMaintenancePlan_V210707", this::savePlan);
        r.get("mechanic/getServiceBaseListInfo", this::serviceBases);
        r.post("search/listServiceBaseByCategory", this::searchServiceBases);
    }

    static JsonObject car(Call call, long carId) {
        call.account();
        JsonObject car = call.state().byId("cars", carId);
        if (car == null) {
            throw Call.fail("The car does not exist");
        }
        return car;
    }

    /** The service numbers in the car's plan: the saved plan, else the services due by mileage. */
    static JsonArray plan(JsonObject car) {
        if (car.has("carPlan")) {
            return car.getAsJsonArray("carPlan");
        }
        JsonArray due = new JsonArray();
        double miles = miles(car);
        for (Object[] s : CATALOGUE) {
            if (miles >= (double) s[6]) {
                due.add((String) s[4]);
            }
        }
        return due;
    }

    private static JsonObject item(Object[] s, JsonObject car, JsonArray plan) {
        JsonObject o = new JsonObject();
        o.addProperty("carId", car.get("id").getAsLong());
        o.addProperty("currentMiles", miles(car));
        o.addProperty("nextReplaceCycleKm", (double) s[6]);
        o.addProperty("perMiles", CrmArea.perMiles(car));
        o.addProperty("reductionType", "MILE");
        o.addProperty("seleced", contains(plan, (String) s[4]));
        o.addProperty("serviceBaseName", (String) s[5]);
        o.addProperty("serviceBaseSn", (String) s[4]);
        o.addProperty("serviceCategoryName", (String) s[1]);
        o.addProperty("warningDate", LocalDate.now().plusMonths((int) s[7]).toString());
        // as the plan was saved with the service
        JsonObject saved = car.has("carPlanServices") ? car.getAsJsonObject("carPlanServices").getAsJsonObject((String) s[4]) : null;
        for (String field : PLAN_FIELDS) {
            if (saved != null && saved.has(field)) {
                o.add(field, saved.get(field));
            }
        }
        o.addProperty("pictureResourceUrl", "");
        return o;
    }

    private Object serviceList(Call call) {
        JsonObject car = car(call, call.queryLong("carId", 0));
        JsonArray plan = plan(car);
        JsonObject header = new JsonObject();
        header.addProperty("carId", car.get("id").getAsLong());
        JsonArray all = new JsonArray();
        JsonArray inPlan = new JsonArray();
        for (Object[] s : CATALOGUE) {
            JsonObject category = null;
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("serviceCategory").getAsString().equals(s[0])) {
                    category = e.getAsJsonObject();
                }
            }
            if (category == null) {
                category = new JsonObject();
                category.addProperty("serviceCategory", (String) s[0]);
                category.addProperty("serviceCategoryName", (String) s[1]);
                category.add("list", new JsonArray());
                all.add(category);
            }
            JsonObject shop = null;
            for (JsonElement e : category.getAsJsonArray("list")) {
                if (e.getAsJsonObject().get("shopCategoryId").getAsLong() == (long) s[2]) {
                    shop = e.getAsJsonObject();
                }
            }
            if (shop == null) {
                shop = new JsonObject();
                shop.addProperty("shopCategoryId", (long) s[2]);
                shop.addProperty("shopCategoryName", (String) s[3]);
                shop.add("list", new JsonArray());
                category.getAsJsonArray("list").add(shop);
            }
            JsonObject item = item(s, car, plan);
            shop.getAsJsonArray("list").add(item);
            if (item.get("seleced").getAsBoolean()) {
                inPlan.add(item);
            }
        }
        header.add("allSerViceList", all);
        header.add("alreadyInPlanList", inPlan);
        return header;
    }

    private Object search(Call call) {
        JsonObject car = car(call, call.queryLong("carId", 0));
        String keyword = call.query("keyword") == null ? "" : call.query("keyword").trim().toLowerCase(Locale.ROOT);
        JsonArray plan = plan(car);
        JsonArray found = new JsonArray();
        for (Object[] s : CATALOGUE) {
            if (!keyword.isEmpty() && (((String) s[5]).toLowerCase(Locale.ROOT).contains(keyword)
                    || ((String) s[4]).toLowerCase(Locale.ROOT).contains(keyword))) {
                found.add(item(s, car, plan));
            }
        }
        return found;
    }

    /** The car of a work order; the catalogue of the detection screens is shown for it. */
    private static JsonObject workOrderCar(Call call, long workBaseId) {
        JsonObject w = WorkBaseArea.workOrder(call, workBaseId);
        return car(call, w.get("carId").getAsLong());
    }

    /** The services the work order's detection has chosen (saveDetectionTouchServiceList). */
    private static boolean touched(Call call, long workBaseId, String sn) {
        JsonObject w = call.state().byId("workOrders", workBaseId);
        if (w == null || !w.has("detectionServices") || !w.get("detectionServices").isJsonArray()) {
            return false;
        }
        for (JsonElement e : w.getAsJsonArray("detectionServices")) {
            JsonElement touched = e.getAsJsonObject().get("touchServiceSn");
            if (touched != null && !touched.isJsonNull() && touched.getAsString().equals(sn)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject serviceBase(Call call, Object[] s, JsonObject car, long workBaseId) {
        JsonObject o = new JsonObject();
        o.addProperty("name", (String) s[5]);
        o.addProperty("sn", (String) s[4]);
        o.addProperty("touched", touched(call, workBaseId, (String) s[4]));
        o.addProperty("pictureResourceUrl", "");
        o.addProperty("serviceCategoryName", (String) s[1]);
        o.addProperty("recommendSafeMiles", (double) s[6]);
        o.addProperty("currentMiles", miles(car));
        o.addProperty("perMiles", CrmArea.perMiles(car));
        o.addProperty("remildType", "MILE");
        o.addProperty("warningDate", LocalDate.now().plusMonths((int) s[7]).toString());
        return o;
    }

    private Object serviceBases(Call call) {
        long workBaseId = call.queryLong("workBaseId", 0);
        JsonObject car = workOrderCar(call, workBaseId);
        JsonArray headers = new JsonArray();
        for (Object[] s : CATALOGUE) {
            JsonObject header = null;
            for (JsonElement e : headers) {
                if (e.getAsJsonObject().get("serviceCategoryName").getAsString().equals(s[0])) {
                    header = e.getAsJsonObject();
                }
            }
            if (header == null) {
                header = new JsonObject();
                // the category's code, and the name the app titles its tab with
                header.addProperty("serviceCategoryName", (String) s[0]);
                header.addProperty("serviceCategoryValue", (String) s[1]);
                header.add("shopCategoryEntityList", new JsonArray());
                headers.add(header);
            }
            JsonObject shop = null;
            for (JsonElement e : header.getAsJsonArray("shopCategoryEntityList")) {
                if (e.getAsJsonObject().get("name").getAsString().equals(s[3])) {
                    shop = e.getAsJsonObject();
                }
            }
            if (shop == null) {
                shop = new JsonObject();
                shop.addProperty("name", (String) s[3]);
                shop.add("serviceBaseEntityList", new JsonArray());
                header.getAsJsonArray("shopCategoryEntityList").add(shop);
            }
            shop.getAsJsonArray("serviceBaseEntityList").add(serviceBase(call, s, car, workBaseId));
        }
        return headers;
    }

    private Object searchServiceBases(Call call) {
        JsonObject body = call.body();
        long workBaseId = body.has("workBaseId") ? body.get("workBaseId").getAsLong() : 0;
        JsonObject car = workOrderCar(call, workBaseId);
        String keyword = body.has("keyword") && !body.get("keyword").isJsonNull()
                ? body.get("keyword").getAsString().trim().toLowerCase(Locale.ROOT) : "";
        JsonArray found = new JsonArray();
        for (Object[] s : CATALOGUE) {
            if (!keyword.isEmpty() && ((String) s[5]).toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(serviceBase(call, s, car, workBaseId));
            }
        }
        return found;
    }

    private Object savePlan(Call call) {
        JsonObject body = call.body();
        JsonObject car = car(call, body.has("carId") ? body.get("carId").getAsLong() : 0);
        JsonArray plan = new JsonArray();
        JsonObject services = new JsonObject();
        JsonElement list = body.get("alreadyInPlanList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonElement sn = e.getAsJsonObject().get("serviceBaseSn");
                if (sn != null && !sn.isJsonNull() && !contains(plan, sn.getAsString())) {
                    plan.add(sn.getAsString());
                    JsonObject kept = new JsonObject();
                    for (String field : PLAN_FIELDS) {
                        if (e.getAsJsonObject().has(field)) {
                            kept.add(field, e.getAsJsonObject().get(field));
                        }
                    }
                    services.add(sn.getAsString(), kept);
                }
            }
        }
        car.add("carPlan", plan);
        car.add("carPlanServices", services);
        return null;
    }
}
