package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.Locale;

import static backend.Json.*;

/**
 * The to-do input of the home page (X3TaskInputPopWindow and its dialogs): the times the to-do tab
 * is split by (todoList/showToDoListTime: label and timeEnum value), saving a new to-do, reading and
 * changing one, the mechanic's own short phrases, and the car owners a to-do can be for (the
 * workshop's, by name, mobile or plate, a page at a time).
 * To-dos are kept in "todos" as MainCoreArea describes; the phrases in the staff's "shortStrs".
 * A to-do shows under a timeEnum by its remind time: TODAY and TOMORROW take the to-dos due that
 * day, ALL (or none) takes every to-do; a keyword keeps those whose content, owner or plates hold it.
 */
public final class TodoArea implements Area {

    /** The time tabs of the to-do list: timeEnum and its label. */
    private static final String[][] TIMES = {{"ALL", "All"}, {"TODAY", "Today"}, {"TOMORROW", "Tomorrow"}};

    private static final String[] PRIORITIES = {"NONTH", "LEVEL_MI", "LEVEL_HI"};

    @Override
    public void routes(Routes r) {
        r.get("todoList/showToDoListTime", call -> {
            call.account();
            JsonArray out = new JsonArray();
            for (String[] t : TIMES) {
                JsonObject o = new JsonObject();
                o.addProperty("value", t[0]);
                o.addProperty("label", t[1]);
                out.add(o);
            }
            return out;
        });
        r.post("todoList/saveToDo", this::save);
        r.post("todoList/updateToDo", this::update);
        r.get("todoList/getToDo", call -> MainCoreArea.todoItem(mine(call, call.queryLong("id", 0))));
        r.get("todoList/listMyShortStr", call -> shortStrs(call.account()).deepCopy());
        r.post("todoList/saveMyShortStr", this::saveShortStr);
        r.post("todoList/delMyShortStr", this::delShortStr);
        r.get("todoList/pageFollowCarOwnerUser", this::owners);
    }

    /** Whether a to-do shows for the call's timeEnum and keyword (query parameters). */
    static boolean shown(Call call, JsonObject todo) {
        String time = call.query("timeEnum") == null ? "ALL" : call.query("timeEnum");
        if ("TODAY".equals(time) || "TOMORROW".equals(time)) {
            LocalDate day = LocalDate.now().plusDays("TOMORROW".equals(time) ? 1 : 0);
            if (!text(todo, "remindTime").startsWith(day.toString())) {
                return false;
            }
        }
        String keyword = call.query("keyword") == null ? "" : call.query("keyword").trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return true;
        }
        String words = text(todo, "content") + " " + text(todo, "carOwnerUserName") + " "
                + (todo.has("carNumList") ? todo.get("carNumList").toString() : "");
        return words.toLowerCase(Locale.ROOT).contains(keyword);
    }

    /** One of the signed-in mechanic's to-dos. */
    private static JsonObject mine(Call call, long id) {
        long me = number(call.account(), "id");
        JsonObject t = call.state().byId("todos", id);
        if (t == null || number(t, "staffId") != me) {
            throw Call.fail("The to-do does not exist");
        }
        return t;
    }

    /** Takes the SaveTodoBean body's fields onto the to-do: content, remind time, priority and car owner. */
    private static void fill(Call call, JsonObject t) {
        JsonObject body = call.body();
        String content = text(body, "content").trim();
        if (content.isEmpty() || content.length() > 500) {
            throw Call.fail("Enter the to-do (at most 500 characters)");
        }
        String remind = text(body, "remindTime");
        if (!remind.isEmpty()) {
            try {
                LocalDateTime.parse(remind, TIME);
            } catch (DateTimeParseException e) {
                throw Call.fail("The remind time is not a time");
            }
        }
        String priority = text(body, "priorityLevel").isEmpty() ? PRIORITIES[0] : text(body, "priorityLevel");
        if (!Arrays.asList(PRIORITIES).contains(priority)) {
            throw Call.fail("Unknown priority " + priority);
        }
        long ownerId = number(body, "carOwnerUserId");
        JsonObject owner = ownerId == 0 ? null : call.state().byId("carOwners", ownerId);
        if (ownerId != 0 && owner == null) {
            throw Call.fail("The car owner does not exist");
        }
        t.addProperty("content", content);
        t.addProperty("remindTime", remind);
        t.addProperty("priorityLevel", priority);
        t.addProperty("carOwnerUserId", ownerId);
        t.addProperty("carOwnerUserName", text(owner, "name"));
        t.add("carNumList", owner == null ? new JsonArray() : plates(call.state(), ownerId));
    }

    private Object save(Call call) {
        JsonObject t = new JsonObject();
        t.addProperty("staffId", number(call.account(), "id"));
        fill(call, t);
        t.addProperty("id", call.state().nextId());
        t.addProperty("completed", false);
        t.addProperty("read", false);
        call.state().list("todos").add(t);
        return null;
    }

    private Object update(Call call) {
        fill(call, mine(call, number(call.body(), "id")));
        return null;
    }

    private static JsonArray shortStrs(JsonObject staff) {
        if (!staff.has("shortStrs")) {
            staff.add("shortStrs", new JsonArray());
        }
        return staff.getAsJsonArray("shortStrs");
    }

    private Object saveShortStr(Call call) {
        String phrase = call.query("shortStr") == null ? "" : call.query("shortStr").trim();
        if (phrase.isEmpty()) {
            throw Call.fail("Enter the phrase");
        }
        JsonArray phrases = shortStrs(call.account());
        for (JsonElement e : phrases) {
            if (e.getAsString().equals(phrase)) {
                throw Call.fail("The phrase is already there");
            }
        }
        phrases.add(phrase);
        return null;
    }

    private Object delShortStr(Call call) {
        JsonArray phrases = shortStrs(call.account());
        for (int i = 0; i < phrases.size(); i++) {
            if (phrases.get(i).getAsString().equals(call.query("shortStr"))) {
                phrases.remove(i);
                return null;
            }
        }
        throw Call.fail("The phrase does not exist");
    }

    private static JsonArray plates(State state, long ownerId) {
        JsonArray out = new JsonArray();
        for (JsonElement c : state.list("cars")) {
            JsonObject car = c.getAsJsonObject();
            if (number(car, "carOwnerUserId") == ownerId) {
                out.add(text(car, "carNum"));
            }
        }
        return out;
    }

    /** FollowCarAllBean: one page (pageNum from 1) of the workshop's car owners whose name, mobile or plate holds keyWord. */
    private Object owners(Call call) {
        call.account();
        State state = call.state();
        String keyword = call.query("keyWord") == null ? "" : call.query("keyWord").trim().toLowerCase(Locale.ROOT);
        JsonArray all = new JsonArray();
        for (JsonElement e : state.list("carOwners")) {
            JsonObject owner = e.getAsJsonObject();
            JsonArray plates = plates(state, number(owner, "id"));
            String words = text(owner, "name") + " " + text(owner, "mobile") + " " + plates;
            if (!words.toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", number(owner, "id"));
            o.addProperty("name", text(owner, "name"));
            o.addProperty("mobile", text(owner, "mobile"));
            o.addProperty("imgUrl", text(owner, "portrait"));
            o.add("carNumList", plates);
            all.add(o);
        }
        long pageNum = Math.max(1, call.queryLong("pageNum", 1));
        long pageSize = Math.max(1, call.queryLong("pageSize", 20));
        JsonArray list = new JsonArray();
        for (long i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(all.get((int) i));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }
}
