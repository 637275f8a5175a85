package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

import static backend.Json.*;

/**
 * The main screen's calls (maincore part): the signed-in mechanic's home settings (which home tabs
 * show, the work mode), the mechanic's work orders not yet completed (the bottom sheet and the
 * simple mode's order list), the to-do list (open and completed items, completing and undoing,
 * marking read; those of the asked timeEnum and keyword, see TodoArea), the detection counts of the
 * mine tab and the CRM lists (the workshop's cars and car owners, a page at a time, filtered and
 * sorted as CrmArea says).
 * To-dos are kept in "todos" (id, staffId, content, remindTime, priorityLevel, carOwnerUserId,
 * carOwnerUserName, carNumList, completed, read); a staff's settings in its "preference" object.
 */
public final class MainCoreArea implements Area {

    @Override
    public void routes(Routes r) {
        r.get("mechanic/user/getSystemUserPreferenceInfo", this::preference);
        r.get("mechanic/getNotWorkedBaseByStaffBaseId2", this::notWorked);
        r.get("todoList/mapToDoListV2", this::openTodos);
        r.get("todoList/pageCompleteToDoList", this::completedTodos);
        r.post("todoList/completeToDo", call -> setTodo(call, "completed", true));
        r.post("todoList/cancelCompleteToDo", call -> setTodo(call, "completed", false));
        r.post("todoList/updateToDoRead", call -> setTodo(call, "read", true));
        r.get("mechanic/getDetectionRankInfo", this::detectionInfo);
        r.post("mechanic/car/pageCarForMechanicV2", this::carPage);
        r.post("mechanic/user/pageUserForMechainc", this::ownerPage);
        // The language file the app fetches after a login and a language change (texts replacing
        // the app's strings by name): the pack of the language asked for.
        r.get("translate/api-v1/i18nFile/android", this::languagePack);
    }

    private static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    private static boolean flag(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /**
     * The texts of one language, resource name to text, that LanguageResources puts over the app's
     * strings. The app asks with language = LANGUAGE_COUNTRY in upper case ("DE_DE", "IN_ID") and
     * platformId 5. The packs (i18n.json beside seed.json) come into the state's "i18n" on the first
     * ask; a language without a pack gets an empty one, so the app keeps its own texts.
     */
    private Object languagePack(Call call) {
        String language = call.query("language");
        if (language == null || language.isEmpty()) {
            throw Call.fail("No language given");
        }
        JsonObject root = call.state().root();
        if (!root.has("i18n")) {
            try (java.io.Reader in = new java.io.InputStreamReader(
                    MainCoreArea.class.getClassLoader().getResourceAsStream("backend/i18n.json"),
                    java.nio.charset.StandardCharsets.UTF_8)) {
                root.add("i18n", com.google.gson.JsonParser.parseReader(in));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        JsonElement pack = root.getAsJsonObject("i18n").get(language.toUpperCase(java.util.Locale.ROOT));
        return pack == null ? new JsonObject() : pack;
    }

    /** HomeSetStatusBean: the staff's saved settings, else both home tabs shown. */
    private Object preference(Call call) {
        JsonObject staff = call.account();
        JsonObject saved = staff.has("preference") ? staff.getAsJsonObject("preference") : new JsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("lookMeOnly", flag(saved, "lookMeOnly"));
        out.addProperty("workModel", text(staff, "workModel"));
        JsonObject tabs = new JsonObject();
        tabs.addProperty("receiveBase", !saved.has("receiveBase") || flag(saved, "receiveBase"));
        tabs.addProperty("toDo", !saved.has("toDo") || flag(saved, "toDo"));
        out.add("workTabStrList", tabs);
        out.add("statusEntityList", ReceiveArea.statusList(call));
        return out;
    }

    /** BottomShowBean list: the staff's work orders that are not completed or cancelled, each with its car and whether it is overtime. */
    private Object notWorked(Call call) {
        State state = call.state();
        long me = id(call.account());
        JsonArray out = new JsonArray();
        for (JsonElement e : state.list("workOrders")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("staffId").getAsLong() != me || w.get("status").getAsLong() == ReceiveArea.COMPLETED
                    || w.get("status").getAsLong() == ReceiveArea.CANCELLED) {
                continue;
            }
            JsonObject car = state.byId("cars", w.get("carId").getAsLong());
            JsonObject owner = ReceiveArea.owner(state, car);
            JsonObject o = new JsonObject();
            o.addProperty("id", id(w));
            o.addProperty("receiveBaseId", w.get("receiveBaseId").getAsLong());
            o.addProperty("carId", w.get("carId").getAsLong());
            o.addProperty("status", w.get("status").getAsLong());
            o.addProperty("startTime", text(w, "startTime"));
            o.addProperty("completeTime", WorkBaseArea.plannedEnd(state, w));
            // in work past its planned end: the sheet shows it overtime and starts no countdown to a refresh
            o.addProperty("overTimeOrNot", w.get("status").getAsLong() == 1
                    && !LocalDateTime.now().isBefore(LocalDateTime.parse(o.get("completeTime").getAsString(), TIME)));
            o.addProperty("serviceCategoryName", text(w, "serviceCategoryName"));
            o.add("serviceBaseSnList", w.has("serviceBaseSnList") ? w.get("serviceBaseSnList") : new JsonArray());
            JsonArray names = new JsonArray();
            for (JsonElement sn : o.getAsJsonArray("serviceBaseSnList")) {
                names.add(sn.getAsString().replace('_', ' '));
            }
            o.add("serviceBaseNameList", names);
            o.addProperty("ifDetection", flag(w, "ifDetection"));
            o.addProperty("carNum", text(car, "carNum"));
            o.addProperty("carBrandName", text(car, "carBrandName"));
            o.addProperty("carStyleName", text(car, "carStyleName"));
            o.addProperty("carBrandId", car == null || !car.has("carBrandId") ? 0 : car.get("carBrandId").getAsLong());
            o.addProperty("carOwnerName", text(owner, "name"));
            o.addProperty("carOwnerFirstName", text(owner, "firstName"));
            o.addProperty("carOwnerGender", text(owner, "gender"));
            out.add(o);
        }
        return out;
    }

    /** SaveTodoBean */
    static JsonObject todoItem(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id(t));
        o.addProperty("content", text(t, "content"));
        o.addProperty("remindTime", text(t, "remindTime"));
        o.addProperty("priorityLevel", text(t, "priorityLevel"));
        o.addProperty("carOwnerUserId", t.has("carOwnerUserId") ? t.get("carOwnerUserId").getAsLong() : 0);
        o.addProperty("carOwnerUserName", text(t, "carOwnerUserName"));
        o.add("carNumList", t.has("carNumList") ? t.get("carNumList") : new JsonArray());
        o.addProperty("isComplete", flag(t, "completed"));
        return o;
    }

    /** NewTaskBean: the staff's open to-dos and how many are completed. */
    private Object openTodos(Call call) {
        long me = id(call.account());
        JsonArray open = new JsonArray();
        long completed = 0;
        for (JsonElement e : call.state().list("todos")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("staffId").getAsLong() != me || !TodoArea.shown(call, t)) {
                continue;
            }
            if (flag(t, "completed")) {
                completed++;
            } else {
                open.add(todoItem(t));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("completeAmount", completed);
        out.add("unCompleteList", open);
        return out;
    }

    /** NewCompleteTaskBean: one page (pageNum from 1, pageSize) of the staff's completed to-dos. */
    private Object completedTodos(Call call) {
        long me = id(call.account());
        long pageNum = Math.max(1, call.queryLong("pageNum", 1));
        long pageSize = Math.max(1, call.queryLong("pageSize", 20));
        JsonArray all = new JsonArray();
        for (JsonElement e : call.state().list("todos")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("staffId").getAsLong() == me && flag(t, "completed") && TodoArea.shown(call, t)) {
                all.add(todoItem(t));
            }
        }
        JsonArray page = new JsonArray();
        for (long i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            page.add(all.get((int) i));
        }
        JsonObject out = new JsonObject();
        out.add("list", page);
        out.addProperty("total", all.size());
        return out;
    }

    /** Sets a flag of one of the staff's to-dos (query id). */
    private Object setTodo(Call call, String field, boolean value) {
        long me = id(call.account());
        JsonObject t = call.state().byId("todos", call.queryLong("id", 0));
        if (t == null || t.get("staffId").getAsLong() != me) {
            throw Call.fail("The to-do does not exist");
        }
        t.addProperty(field, value);
        return null;
    }

    /**
     * DetectionRankInfo: counts of the staff's work orders and the cars they were on, and from the
     * ranking's counts of today (VisitRankArea, the rank screen's first period) the staff's
     * detection work orders of today and places in the workshop and the world ranking (0: none).
     */
    private Object detectionInfo(Call call) {
        long me = id(call.account());
        long orders = 0;
        JsonArray cars = new JsonArray();
        for (JsonElement e : call.state().list("workOrders")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("staffId").getAsLong() != me) {
                continue;
            }
            orders++;
            if (!cars.contains(w.get("carId"))) {
                cars.add(w.get("carId"));
            }
        }
        long questions = 0;
        for (JsonElement e : call.state().list("detectionItems")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject w = call.state().byId("workOrders", d.get("workOrderId").getAsLong());
            if (w != null && w.get("staffId").getAsLong() == me && !"OK".equals(text(d, "result"))) {
                questions++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("carAmount", cars.size());
        out.addProperty("workBaseAmount", orders);
        out.addProperty("unNormalQuestionAmount", questions);
        JsonObject workshop = VisitRankArea.place(call.state(), me, 1, false);
        JsonObject world = VisitRankArea.place(call.state(), me, 1, true);
        out.addProperty("workBaseAmountToday", workshop.get("workBaseAmount").getAsLong());
        out.addProperty("systemUserRank", workshop.has("rank") ? workshop.get("rank").getAsLong() : 0);
        out.addProperty("workDetectionRank", world.has("rank") ? world.get("rank").getAsLong() : 0);
        return out;
    }

    /** One page (body pageNum from 1, pageSize) of a list, with the whole list's size. */
    private static JsonObject page(Call call, JsonArray all) {
        long pageNum = Math.max(1, call.body().has("pageNum") ? call.body().get("pageNum").getAsLong() : 1);
        long pageSize = Math.max(1, call.body().has("pageSize") ? call.body().get("pageSize").getAsLong() : 20);
        JsonArray list = new JsonArray();
        for (long i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(all.get((int) i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", all.size());
        out.add("list", list);
        return out;
    }

    /** HomeCarBean: the workshop's cars with their owners, as CrmArea filters and sorts them. */
    private Object carPage(Call call) {
        call.account();
        State state = call.state();
        JsonArray all = new JsonArray();
        for (JsonElement e : state.list("cars")) {
            JsonObject car = e.getAsJsonObject();
            if (!CrmArea.carShown(call, car)) {
                continue;
            }
            JsonObject owner = ReceiveArea.owner(state, car);
            JsonObject o = new JsonObject();
            o.addProperty("carId", id(car));
            o.addProperty("carNum", text(car, "carNum"));
            o.addProperty("carOwnerUserId", owner == null ? 0 : id(owner));
            o.addProperty("carOwnerName", text(owner, "name"));
            o.addProperty("lastName", text(owner, "name").isEmpty() ? "" : text(owner, "name").substring(0, 1));
            o.addProperty("mobile", text(owner, "mobile"));
            o.addProperty("areaCode", text(owner, "areaCode"));
            o.addProperty("arriveTime", CrmArea.arriveTime(state, id(car)));
            long times = 0;
            for (JsonElement w : state.list("workOrders")) {
                times += w.getAsJsonObject().get("carId").getAsLong() == id(car) ? 1 : 0;
            }
            o.addProperty("times", times);
            JsonArray questions = new JsonArray();
            CrmArea.questions(state, id(car)).forEach(d -> questions.add(text(d, "name")));
            o.add("unCompleteQuestion", questions);
            o.addProperty("carBrandName", text(car, "carBrandName"));
            o.addProperty("carStyleName", text(car, "carStyleName"));
            o.addProperty("currentMiles", miles(car));
            o.addProperty("perMiles", CrmArea.perMiles(car));
            o.addProperty("topStatus", flag(car, "topStatus"));
            o.addProperty("hasMark", flag(car, "hasMark"));
            all.add(o);
        }
        boolean sorted = CrmArea.sort(call, "car", all);
        JsonObject out = page(call, all);
        out.addProperty("orderByStatus", sorted);
        return out;
    }

    /** HomeUserBean: the workshop's car owners with their cars, as CrmArea filters and sorts them. */
    private Object ownerPage(Call call) {
        call.account();
        State state = call.state();
        JsonArray all = new JsonArray();
        for (JsonElement e : state.list("carOwners")) {
            JsonObject owner = e.getAsJsonObject();
            if (!CrmArea.ownerShown(call, owner)) {
                continue;
            }
            String arrived = "";
            JsonArray cars = new JsonArray();
            for (JsonElement c : state.list("cars")) {
                JsonObject car = c.getAsJsonObject();
                if (car.has("carOwnerUserId") && car.get("carOwnerUserId").getAsLong() == id(owner)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("carId", id(car));
                    item.addProperty("carBrandName", text(car, "carBrandName"));
                    item.addProperty("carStyleName", text(car, "carStyleName"));
                    cars.add(item);
                    String time = CrmArea.arriveTime(state, id(car));
                    arrived = time.compareTo(arrived) > 0 ? time : arrived;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("carOwnerUserId", id(owner));
            o.addProperty("carOwnerName", text(owner, "name"));
            o.addProperty("gender", text(owner, "gender"));
            o.addProperty("mobile", text(owner, "mobile"));
            o.addProperty("areaCode", text(owner, "areaCode"));
            o.addProperty("arriveTime", arrived);
            o.addProperty("topStatus", flag(owner, "topStatus"));
            o.addProperty("hasMark", flag(owner, "hasMark"));
            o.add("carList", cars);
            all.add(o);
        }
        boolean sorted = CrmArea.sort(call, "user", all);
        JsonObject out = page(call, all);
        out.addProperty("orderByStatus", sorted);
        return out;
    }
}
