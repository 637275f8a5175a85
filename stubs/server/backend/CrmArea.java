/*
 * Serves mark, pin, sort and filter calls for the car and car-owner lists from the in-memory JSON
 * state. Write routes set a boolean on one car or owner, or clear every mark. sort reads the sort
 * types ticked in the request body and stores them on the signed-in staff under "crmSort", so
 * sortGroups shows them selected next time. It then orders rows pinned first, then by each chosen
 * field. carShown and ownerShown decide whether a row appears, from the body's mark flag, keyword
 * and filter lists. The filter item lists are built from detection items not marked OK and from
 * the plan catalogue.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backend.Json.*;

/**
 * The CRM lists' marks, pins, sorting and filters (X3CrmVpFragment, MarkPresenter, CrmSortDialog,
 * CrmFilterDialog); MainCoreArea's car and car owner pages answer through carShown, ownerShown and
 * sort.
 * A mark (followup/saveHasMark..., harMark) and a pin (markTopFor...: topStatus) are kept on the car
 * or owner ("hasMark", "topStatus"); pinned rows come first. The sort groups (CAR_SORT, USER_SORT;
 * showOrderByNew answers them) are applied in the order the page request lists them, by the type
 * chosen in each; the mechanic's last sort is kept in the staff's "crmSort" and shown chosen when
 * the dialog opens again. The filters (car pages only): car body questions (the questions detection
 * found and that are not OK, by system: "SYSTEM@QUESTION" or "SYSTEM@ALL"), services in the car's
 * plan (CarPlanArea: "CATEGORY@SN" or "CATEGORY@ALL"), brand and model ("brandId@styleId" or
 * "brandId@ALL"), age in years and mileage ("low@high"; INFINITY as high is no upper bound, as low
 * it is above the slider's top: 15 years, 200000). A car passes a list when it matches one entry.
 */
public final class CrmArea implements Area {

    /** Sort groups: groupType, its name, the row field, the name of ascending, of descending. */
    static final String[][] CAR_SORT = {
            {"ARRIVE_TIME", "Last visit", "arriveTime", "Earliest first", "Latest first"},
            {"CURRENT_MILES", "Mileage", "currentMiles", "Lowest first", "Highest first"},
            {"CAR_NUM", "Plate", "carNum", "A to Z", "Z to A"},
    };
    static final String[][] USER_SORT = {
            {"ARRIVE_TIME", "Last visit", "arriveTime", "Earliest first", "Latest first"},
            {"NAME", "Name", "carOwnerName", "A to Z", "Z to A"},
    };

    private static final double MILES_TOP = 200000;
    private static final double YEARS_TOP = 15;

    @Override
    public void routes(Routes r) {
        r.post("mechanic/car/markTopForCar", call -> {
            set(call, "cars", number(call.body(), "carId"), "topStatus", call.body().get("topStatus"));
            return null;
        });
        r.post("mechanic/user/markTopForCarOwnerUser", call -> {
            set(call, "carOwners", number(call.body(), "carOwnerUserId"), "topStatus", call.body().get("topStatus"));
            return null;
        });
        r.post("followup/saveHasMark", call -> {
            set(call, "carOwners", call.queryLong("carOwnerUserId", 0), "hasMark", bool(call.query("harMark")));
            return null;
        });
        r.post("followup/saveHasMarkForCar", call -> {
            set(call, "cars", call.queryLong("carId", 0), "hasMark", bool(call.query("harMark")));
            return null;
        });
        r.post("followup/unSetAllCarHasMark", call -> unmarkAll(call, "cars"));
        r.post("followup/unSetAllCustomerHasMark", call -> unmarkAll(call, "carOwners"));
        r.get("mechanic/car/showOrderByNew", call -> sortGroups(call, "car"));
        r.get("mechanic/user/showOrderByNew", call -> sortGroups(call, "user"));
        r.get("mechanic/car/listCrmCarBodyFilterItem", this::bodyItems);
        r.get("mechanic/car/listMaintenancePlanSearchFilterItem", this::planItems);
    }

    private static JsonElement bool(String value) {
        if (!"true".equals(value) && !"false".equals(value)) {
            throw Call.fail("harMark must be true or false");
        }
        return new JsonPrimitive(Boolean.parseBoolean(value));
    }

    private static void set(Call call, String list, long id, String field, JsonElement value) {
        call.account();
        JsonObject o = call.state().byId(list, id);
        if (o == null) {
            throw Call.fail(list.equals("cars") ? "The car does not exist" : "The car owner does not exist");
        }
        if (value == null || value.isJsonNull()) {
            throw Call.fail(field + " is missing");
        }
        o.addProperty(field, value.getAsBoolean());
    }

    private static Object unmarkAll(Call call, String list) {
        call.account();
        for (JsonElement e : call.state().list(list)) {
            e.getAsJsonObject().addProperty("hasMark", false);
        }
        return null;
    }

    // ---- sorting

    private static JsonObject savedSorts(JsonObject staff) {
        if (!staff.has("crmSort")) {
            staff.add("crmSort", new JsonObject());
        }
        return staff.getAsJsonObject("crmSort");
    }

    /** ShowCarOrderBean: the sort groups, the mechanic's last chosen types selected. */
    private static Object sortGroups(Call call, String kind) {
        JsonObject saved = savedSorts(call.account());
        JsonArray chosen = saved.has(kind) ? saved.getAsJsonArray(kind) : new JsonArray();
        JsonArray groups = new JsonArray();
        for (String[] g : "car".equals(kind) ? CAR_SORT : USER_SORT) {
            JsonArray types = new JsonArray();
            for (int i = 0; i < 2; i++) {
                String type = g[0] + (i == 0 ? "_ASC" : "_DESC");
                JsonObject t = new JsonObject();
                t.addProperty("type", type);
                t.addProperty("typeDesc", g[3 + i]);
                t.addProperty("selected", chosen.contains(new JsonPrimitive(type)));
                types.add(t);
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupType", g[0]);
            group.addProperty("groupTypeDesc", g[1]);
            group.add("sortingGroup", types);
            groups.add(group);
        }
        JsonObject out = new JsonObject();
        out.add("sortingGroupList", groups);
        return out;
    }

    /**
     * Sorts a page's rows (HomeCarBean or HomeUserBean items, kind "car" or "user"): pinned first,
     * then by the body's sortingGroupList, which is kept as the mechanic's sort. Answers whether a
     * sort type is chosen (the beans' orderByStatus).
     */
    static boolean sort(Call call, String kind, JsonArray rows) {
        List<String> chosen = new ArrayList<>();
        JsonElement groups = call.body().get("sortingGroupList");
        if (groups != null && groups.isJsonArray()) {
            for (JsonElement g : groups.getAsJsonArray()) {
                JsonElement types = g.getAsJsonObject().get("sortingGroup");
                for (JsonElement t : types == null || !types.isJsonArray() ? new JsonArray() : types.getAsJsonArray()) {
                    if (t.getAsJsonObject().has("selected") && t.getAsJsonObject().get("selected").getAsBoolean()) {
                        chosen.add(text(t.getAsJsonObject(), "type"));
                    }
                }
            }
            JsonArray saved = new JsonArray();
            chosen.forEach(saved::add);
            savedSorts(call.account()).add(kind, saved);
        }
        Comparator<JsonObject> order = Comparator.comparing((JsonObject o) -> !o.get("topStatus").getAsBoolean());
        for (String type : chosen) {
            for (String[] g : "car".equals(kind) ? CAR_SORT : USER_SORT) {
                if (type.equals(g[0] + "_ASC") || type.equals(g[0] + "_DESC")) {
                    Comparator<JsonObject> by = "currentMiles".equals(g[2])
                            ? Comparator.comparingDouble((JsonObject o) -> o.get(g[2]).getAsDouble())
                            : Comparator.comparing((JsonObject o) -> text(o, g[2]).toLowerCase(Locale.ROOT));
                    order = order.thenComparing(type.endsWith("_DESC") ? by.reversed() : by);
                }
            }
        }
        List<JsonObject> list = new ArrayList<>();
        rows.forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(order);
        while (rows.size() > 0) {
            rows.remove(0);
        }
        list.forEach(rows::add);
        return !chosen.isEmpty();
    }

    // ---- filters

    /**
     * The car's daily mileage: the one a mechanic set (CarInfoArea), else the mileage driven from its
     * first to its last recorded mileage ("mileRecords": date, miles; with fewer than two, the
     * production date counts as one, at 0) over the days between; 0 while no two dates are known.
     */
    static long perMiles(JsonObject car) {
        if (car.has("customSet") && car.get("customSet").getAsBoolean() && number(car, "perMiles") > 0) {
            return number(car, "perMiles");
        }
        JsonArray records = car.has("mileRecords") ? car.getAsJsonArray("mileRecords").deepCopy() : new JsonArray();
        if (records.size() < 2 && !CarInfoArea.productionDate(car).isEmpty()) {
            JsonObject made = new JsonObject();
            made.addProperty("date", CarInfoArea.productionDate(car).substring(0, 10));
            made.addProperty("miles", 0);
            records.add(made);
        }
        JsonObject first = null;
        JsonObject last = null;
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            first = first == null || text(r, "date").compareTo(text(first, "date")) < 0 ? r : first;
            last = last == null || text(r, "date").compareTo(text(last, "date")) > 0 ? r : last;
        }
        long days = first == null ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(text(first, "date")), LocalDate.parse(text(last, "date")));
        return days <= 0 ? 0 : Math.round((last.get("miles").getAsDouble() - first.get("miles").getAsDouble()) / days);
    }

    /** The time of the car's latest work order ("" when it has none). */
    static String arriveTime(State state, long carId) {
        String latest = "";
        for (JsonElement e : state.list("workOrders")) {
            JsonObject w = e.getAsJsonObject();
            if (number(w, "carId") == carId && text(w, "startTime").compareTo(latest) > 0) {
                latest = text(w, "startTime");
            }
        }
        return latest;
    }

    /** The questions detection found on the car that are not OK (detectionItems of its work orders). */
    static List<JsonObject> questions(State state, long carId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("detectionItems")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject w = state.byId("workOrders", number(d, "workOrderId"));
            if (w != null && number(w, "carId") == carId && !"OK".equals(text(d, "result"))) {
                out.add(d);
            }
        }
        return out;
    }

    /** "Brake pads" -> "BRAKE_PADS", a question's code. */
    private static String code(String name) {
        return name.trim().toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]+", "_");
    }

    /** "BRAKE" -> "Brake". */
    private static String title(String sn) {
        String s = sn.replace('_', ' ').toLowerCase(Locale.ROOT);
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static JsonObject item(String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("itemCode", code);
        o.addProperty("itemName", name);
        o.add("subItemList", new JsonArray());
        return o;
    }

    private static void addSub(JsonObject item, String code, String name) {
        for (JsonElement e : item.getAsJsonArray("subItemList")) {
            if (text(e.getAsJsonObject(), "itemCode").equals(code)) {
                return;
            }
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("itemCode", code);
        sub.addProperty("itemName", name);
        sub.addProperty("sortLetters", name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(Locale.ROOT));
        item.getAsJsonArray("subItemList").add(sub);
    }

    private static JsonObject find(JsonArray items, String code) {
        for (JsonElement e : items) {
            if (text(e.getAsJsonObject(), "itemCode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** CrmCarQuetionBean list: the systems with questions found on the workshop's cars, each with those questions. */
    private Object bodyItems(Call call) {
        call.account();
        JsonArray items = new JsonArray();
        for (JsonElement c : call.state().list("cars")) {
            for (JsonObject d : questions(call.state(), number(c.getAsJsonObject(), "id"))) {
                JsonObject item = find(items, text(d, "systemSn"));
                if (item == null) {
                    item = item(text(d, "systemSn"), title(text(d, "systemSn")));
                    items.add(item);
                }
                addSub(item, code(text(d, "name")), text(d, "name"));
            }
        }
        return items;
    }

    /** CrmCarQuetionBean list: the service categories of the catalogue, each with its services. */
    private Object planItems(Call call) {
        call.account();
        JsonArray items = new JsonArray();
        for (Object[] s : CarPlanArea.CATALOGUE) {
            JsonObject item = find(items, (String) s[0]);
            if (item == null) {
                item = item((String) s[0], (String) s[1]);
                items.add(item);
            }
            addSub(item, (String) s[4], (String) s[5]);
        }
        return items;
    }

    private static List<String> strings(JsonObject body, String field) {
        List<String> out = new ArrayList<>();
        JsonElement e = body.get(field);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(v -> out.add(v.getAsString()));
        }
        return out;
    }

    /** Whether value is in one of the "low@high" ranges (see the class comment); no ranges: any value. */
    private static boolean inRanges(List<String> ranges, double value, double top) {
        if (ranges.isEmpty()) {
            return true;
        }
        for (String range : ranges) {
            String[] ends = range.split("@");
            if (ends.length != 2) {
                throw Call.fail("A range is low@high: " + range);
            }
            boolean above = "INFINITY".equals(ends[0]) ? value > top : value >= Double.parseDouble(ends[0]);
            if (above && ("INFINITY".equals(ends[1]) || value <= Double.parseDouble(ends[1]))) {
                return true;
            }
        }
        return false;
    }

    /** Whether one of the "CODE@SUB" filters matches the car's (code, sub) pairs; no filters: any car. */
    private static boolean matches(List<String> filters, List<String[]> pairs) {
        if (filters.isEmpty()) {
            return true;
        }
        for (String f : filters) {
            String[] parts = f.split("@", 2);
            for (String[] p : pairs) {
                if (p[0].equals(parts[0]) && (parts.length < 2 || "ALL".equals(parts[1]) || p[1].equals(parts[1]))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the car shows on the car page the body asks for (marked only, keyword, filters). */
    static boolean carShown(Call call, JsonObject car) {
        State state = call.state();
        JsonObject body = call.body();
        JsonObject owner = ReceiveArea.owner(state, car);
        if (body.has("hasMark") && body.get("hasMark").getAsBoolean() && !(car.has("hasMark") && car.get("hasMark").getAsBoolean())) {
            return false;
        }
        String keyword = text(body, "keyword").trim().toLowerCase(Locale.ROOT);
        if (!(text(car, "carNum") + " " + text(owner, "name") + " " + text(owner, "mobile")).toLowerCase(Locale.ROOT).contains(keyword)) {
            return false;
        }
        if ((number(body, "carBrandId") != 0 && number(body, "carBrandId") != number(car, "carBrandId"))
                || (number(body, "carStyleId") != 0 && number(body, "carStyleId") != number(car, "carStyleId"))) {
            return false;
        }
        List<String[]> model = new ArrayList<>();
        model.add(new String[]{text(car, "carBrandId"), text(car, "carStyleId")});
        List<String[]> body2 = new ArrayList<>();
        for (JsonObject d : questions(state, number(car, "id"))) {
            body2.add(new String[]{text(d, "systemSn"), code(text(d, "name"))});
        }
        List<String[]> plan = new ArrayList<>();
        for (JsonElement sn : CarPlanArea.plan(car)) {
            for (Object[] s : CarPlanArea.CATALOGUE) {
                if (s[4].equals(sn.getAsString())) {
                    plan.add(new String[]{(String) s[0], (String) s[4]});
                }
            }
        }
        String production = CarInfoArea.productionDate(car);
        double age = production.isEmpty() ? 0 : LocalDate.now().getYear() - Integer.parseInt(production.substring(0, 4));
        double miles = miles(car);
        return matches(strings(body, "carBrandStyleFilterList"), model)
                && matches(strings(body, "carBodyFilterList"), body2)
                && matches(strings(body, "carMaintenancePlanFilterList"), plan)
                && inRanges(strings(body, "carAgeRangeFilterList"), age, YEARS_TOP)
                && inRanges(strings(body, "carMileRangeFilterList"), miles, MILES_TOP);
    }

    /** Whether the owner shows on the owner page the body asks for (marked only, keyword in name, mobile or plates). */
    static boolean ownerShown(Call call, JsonObject owner) {
        JsonObject body = call.body();
        if (body.has("hasMark") && body.get("hasMark").getAsBoolean() && !(owner.has("hasMark") && owner.get("hasMark").getAsBoolean())) {
            return false;
        }
        StringBuilder words = new StringBuilder(text(owner, "name") + " " + text(owner, "mobile"));
        for (JsonElement c : call.state().list("cars")) {
            if (number(c.getAsJsonObject(), "carOwnerUserId") == number(owner, "id")) {
                words.append(' ').append(text(c.getAsJsonObject(), "carNum"));
            }
        }
        return words.toString().toLowerCase(Locale.ROOT).contains(text(body, "keyword").trim().toLowerCase(Locale.ROOT));
    }
}
