package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Json.*;

/**
 * Return visits to car owners and the detection ranking (mainscreens part).
 * Visits: the owner is found by phone (community/getCarOwnerUserByMobile); a visit saved by phone or
 * WeChat is kept in "communications" (the app's CarOwnerDaoBean plus id, staffId) and takes the
 * owner and the owner's cars off the follow-up list (hasMark, the CRM lists' "marked" filter).
 * Word templates for a call are the workshop's "wordTemplates" (id, name, content), none unless set.
 * The car pages add to a kept visit the messages left on it (saveCommunicationMessages: "messages")
 * and save appointment clues as visits of visitType APPOINTMENT_CLUE (the AppointClueBean with id,
 * staffId, mgtCreate). The appointment times of a day (GetDateTimeBean) are the workshop's hours,
 * OPEN_HOURS, one an hour; one that has begun or is taken by a clue cannot be chosen. The visit
 * screen counts an owner's phone visits of this year (getMobileVisitConnectAmount).
 * Ranking (mechanic/pageDetectionRank, ...OfWorld): the workshop's staff ordered by how many
 * detection work orders (ifDetection) they started in the period (type 1 today, 2 this month, 3 all);
 * a mechanic with none has no rank. The stand-in holds one workshop, so the world ranking is the
 * same staff with their country.
 */
public final class VisitRankArea implements Area {

    @Override
    public void routes(Routes r) {
        r.get("community/getCarOwnerUserByMobile", this::ownerByMobile);
        r.post("mechanic/user/saveCarowneruserCommunicationForMobile", this::saveVisit);
        r.post("mechanic/user/saveCarowneruserCommunicationForWechat", this::saveVisit);
        r.get("community/listWordsTemplet", call -> {
            call.account();
            return call.state().list("wordTemplates");
        });
        r.post("mechanic/user/saveCommunicationMessages", this::saveMessage);
        r.post("mechanic/user/saveCarowneruserCommunicationForAppointmentClue", this::saveClue);
        r.get("followup/getAppointTimeRange2", this::appointTimes);
        r.get("mechanic/user/getMobileVisitConnectAmount", this::phoneVisits);
        r.get("mechanic/pageDetectionRank", call -> rank(call, false));
        r.get("mechanic/pageDetectionRankOfWorld", call -> rank(call, true));
    }

    /** VisitPhoneBean: the owner with this phone, or carOwnerUserId 0 when there is none. */
    private Object ownerByMobile(Call call) {
        call.account();
        State state = call.state();
        String mobile = call.query("mobile") == null ? "" : call.query("mobile").trim();
        String areaCode = call.query("areaCode") == null ? "" : call.query("areaCode").trim();
        JsonObject out = new JsonObject();
        for (JsonElement e : state.list("carOwners")) {
            JsonObject owner = e.getAsJsonObject();
            if (!text(owner, "mobile").equals(mobile) || !text(owner, "areaCode").equals(areaCode)) {
                continue;
            }
            JsonArray plates = new JsonArray();
            for (JsonElement c : state.list("cars")) {
                JsonObject car = c.getAsJsonObject();
                if (car.has("carOwnerUserId") && car.get("carOwnerUserId").getAsLong() == owner.get("id").getAsLong()) {
                    plates.add(text(car, "carNum"));
                }
            }
            String name = text(owner, "name");
            String first = text(owner, "firstName");
            out.addProperty("carOwnerUserId", owner.get("id").getAsLong());
            out.addProperty("carOwnerUserName", name);
            out.addProperty("carOwnerUserImg", text(owner, "portrait"));
            out.addProperty("lastName", name.startsWith(first) ? name.substring(first.length()).trim() : name);
            out.add("carNumList", plates);
            return out;
        }
        out.addProperty("carOwnerUserId", 0);
        out.add("carNumList", new JsonArray());
        return out;
    }

    /** Keeps the visit and takes the owner and the owner's cars off the follow-up list. */
    private Object saveVisit(Call call) {
        JsonObject staff = call.account();
        State state = call.state();
        JsonObject body = call.body();
        long ownerId = body.has("carOwnerUserId") ? body.get("carOwnerUserId").getAsLong() : 0;
        JsonObject owner = state.byId("carOwners", ownerId);
        if (owner == null) {
            throw Call.fail("The car owner does not exist");
        }
        if (text(body, "visitType").isEmpty() || ("MOBILE".equals(text(body, "visitType")) && text(body, "visitStatus").isEmpty())) {
            throw Call.fail("Choose how the visit went");
        }
        JsonObject visit = body.deepCopy();
        visit.addProperty("id", state.nextId());
        visit.addProperty("staffId", staff.get("id").getAsLong());
        visit.addProperty("mgtCreate", LocalDateTime.now().format(TIME));
        state.list("communications").add(visit);
        owner.addProperty("hasMark", false);
        for (JsonElement c : state.list("cars")) {
            JsonObject car = c.getAsJsonObject();
            if (car.has("carOwnerUserId") && car.get("carOwnerUserId").getAsLong() == ownerId) {
                car.addProperty("hasMark", false);
            }
        }
        return null;
    }

    /** Adds the content (a message left on the page) to the visit carowneruserCommunicationId. */
    private Object saveMessage(Call call) {
        call.account();
        JsonObject visit = call.state().byId("communications", call.queryLong("carowneruserCommunicationId", 0));
        String content = call.query("content") == null ? "" : call.query("content").trim();
        if (visit == null) {
            throw Call.fail("The visit does not exist");
        }
        if (content.isEmpty()) {
            throw Call.fail("Enter the message");
        }
        if (!visit.has("messages")) {
            visit.add("messages", new JsonArray());
        }
        visit.getAsJsonArray("messages").add(content);
        return null;
    }

    /** The workshop's appointment hours: the first slot's start and the last slot's end. */
    static final int[] OPEN_HOURS = {8, 18};

    /** Whether an appointment clue holds the slot ("HH:mm-HH:mm") of the day. */
    private static boolean taken(State state, String day, String slot) {
        for (JsonElement e : state.list("communications")) {
            JsonObject c = e.getAsJsonObject();
            if ("APPOINTMENT_CLUE".equals(text(c, "visitType")) && day.equals(text(c, "aspirationDate"))
                    && slot.equals(text(c, "aspirationTimeStr"))) {
                return true;
            }
        }
        return false;
    }

    private Object appointTimes(Call call) {
        call.account();
        return slots(call.state(), call.query("day"));
    }

    /** GetDateTimeBean list: the slots of the day (yyyy-MM-dd), each with whether it can be chosen. */
    private static JsonArray slots(State state, String date) {
        LocalDate day;
        try {
            day = LocalDate.parse(date == null ? "" : date);
        } catch (DateTimeParseException e) {
            throw Call.fail("The day is not a date");
        }
        JsonArray out = new JsonArray();
        for (int h = OPEN_HOURS[0]; h < OPEN_HOURS[1]; h++) {
            String low = String.format("%02d:00", h);
            String high = String.format("%02d:00", h + 1);
            JsonObject o = new JsonObject();
            o.addProperty("timeLowRange", low);
            o.addProperty("timeHignRange", high);
            o.addProperty("canAppoint", day.atTime(h, 0).isAfter(LocalDateTime.now())
                    && !taken(state, day.toString(), low + "-" + high));
            out.add(o);
        }
        return out;
    }

    /** Keeps the AppointClueBean: the owner's car at a free slot still to come. */
    private Object saveClue(Call call) {
        JsonObject staff = call.account();
        State state = call.state();
        JsonObject body = call.body();
        JsonObject owner = state.byId("carOwners", body.has("carOwnerUserId") ? body.get("carOwnerUserId").getAsLong() : 0);
        JsonObject car = state.byId("cars", body.has("carId") ? body.get("carId").getAsLong() : 0);
        if (owner == null || car == null || !car.has("carOwnerUserId")
                || car.get("carOwnerUserId").getAsLong() != owner.get("id").getAsLong()) {
            throw Call.fail("Choose one of the owner's cars");
        }
        String day = text(body, "aspirationDate");
        String slot = text(body, "aspirationTimeStr");
        JsonObject chosen = null;
        for (JsonElement e : slots(state, day)) {
            JsonObject o = e.getAsJsonObject();
            if (slot.equals(text(o, "timeLowRange") + "-" + text(o, "timeHignRange"))) {
                chosen = o;
            }
        }
        if (chosen == null || !chosen.get("canAppoint").getAsBoolean()) {
            throw Call.fail("This time cannot be booked");
        }
        JsonObject clue = body.deepCopy();
        clue.addProperty("id", state.nextId());
        clue.addProperty("staffId", staff.get("id").getAsLong());
        clue.addProperty("visitType", "APPOINTMENT_CLUE");
        clue.addProperty("mgtCreate", LocalDateTime.now().format(TIME));
        state.list("communications").add(clue);
        return null;
    }

    /** How many phone visits (visitType MOBILE) to the owner were kept this year. */
    private Object phoneVisits(Call call) {
        call.account();
        long ownerId = call.queryLong("carOwnerUserId", 0);
        String year = String.valueOf(LocalDate.now().getYear());
        int amount = 0;
        for (JsonElement e : call.state().list("communications")) {
            JsonObject c = e.getAsJsonObject();
            if ("MOBILE".equals(text(c, "visitType")) && c.has("carOwnerUserId") && c.get("carOwnerUserId").getAsLong() == ownerId
                    && text(c, "mgtCreate").startsWith(year)) {
                amount++;
            }
        }
        return amount;
    }

    /** Whether a work order's start time is in the period (1 today, 2 this month, else any time). */
    private static boolean inPeriod(String startTime, long type) {
        if (type != 1 && type != 2) {
            return true;
        }
        if (startTime.isEmpty()) {
            return false;
        }
        LocalDate day = LocalDateTime.parse(startTime, TIME).toLocalDate();
        LocalDate today = LocalDate.now();
        return type == 1 ? day.equals(today) : day.getYear() == today.getYear() && day.getMonth() == today.getMonth();
    }

    /** The country of the staff's area code (the login's area list). */
    private static String country(State state, JsonObject staff) {
        JsonObject area = state.find("areas", "value", text(staff, "areaCode"));
        return area == null ? "" : text(area, "label");
    }

    /**
     * DetectionRankBean rows: the workshop's staff ordered by their detection work orders in the
     * period (type as inPeriod), cancelled ones left out; those with any have their place (rank).
     * The mine page's places and count of today come from here too (MainCoreArea.detectionInfo).
     */
    static List<JsonObject> ranking(State state, long type, boolean world) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.list("staff")) {
            JsonObject staff = e.getAsJsonObject();
            long amount = 0;
            for (JsonElement w : state.list("workOrders")) {
                JsonObject order = w.getAsJsonObject();
                if (order.get("staffId").getAsLong() == staff.get("id").getAsLong()
                        && order.has("ifDetection") && order.get("ifDetection").getAsBoolean()
                        && order.get("status").getAsLong() != ReceiveArea.CANCELLED
                        && inPeriod(text(order, "startTime"), type)) {
                    amount++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("staffBaseId", staff.get("id").getAsLong());
            row.addProperty("staffBaseName", text(staff, "staffBaseName"));
            row.addProperty("staffBaseImgUrl", text(staff, "portrait"));
            row.addProperty("workBaseAmount", amount);
            row.addProperty("country", world ? country(state, staff) : "");
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> -o.get("workBaseAmount").getAsLong()));
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).get("workBaseAmount").getAsLong() > 0) {
                rows.get(i).addProperty("rank", i + 1);
            }
        }
        return rows;
    }

    /** The staff's row of the ranking (see ranking), or null for one not on the staff. */
    static JsonObject place(State state, long staffId, long type, boolean world) {
        for (JsonObject row : ranking(state, type, world)) {
            if (row.get("staffBaseId").getAsLong() == staffId) {
                return row;
            }
        }
        return null;
    }

    /** DetectionRankBean: one page (pageNum from 1, pageSize) of the ranking, and the signed-in mechanic's place. */
    private Object rank(Call call, boolean world) {
        JsonObject me = call.account();
        JsonArray ranked = new JsonArray();
        JsonObject mine = null;
        for (JsonObject row : ranking(call.state(), call.queryLong("type", 1), world)) {
            if (row.has("rank")) {
                ranked.add(row);
            }
            if (row.get("staffBaseId").getAsLong() == me.get("id").getAsLong()) {
                mine = row;
            }
        }
        long pageNum = Math.max(1, call.queryLong("pageNum", 1));
        long pageSize = Math.max(1, call.queryLong("pageSize", 20));
        JsonArray list = new JsonArray();
        for (long i = (pageNum - 1) * pageSize; i < Math.min(ranked.size(), pageNum * pageSize); i++) {
            list.add(ranked.get((int) i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", ranked.size());
        page.addProperty("size", list.size());
        page.addProperty("pages", (ranked.size() + pageSize - 1) / pageSize);
        page.add("list", list);
        JsonObject out = new JsonObject();
        out.add("voList", page);
        out.add("thisStaffVO", mine);
        return out;
    }
}
