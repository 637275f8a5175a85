package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static backend.Json.*;

/**
 * The message centre's calls (imlive part): the notification pages of the service messages screen
 * (car plan reminders, appointments, non-standard services, cart additions, unpaid orders,
 * community messages; a page of pageSize from pageNum, 1-based) and a car plan reminder's detail,
 * with changing its next due mileage or date, finishing it and deleting it.
 * Notifications are kept in "notifications" (id, type, carId, serviceBaseSn, serviceBaseName,
 * content, mgtCreate, processed, and for reminders the plan fields). Car plan reminders are made
 * from the services due in each car's plan (CarPlanArea.plan) the first time the list is asked for;
 * a finished or deleted reminder leaves the list. The chat screen asks which car owner its peer's IM
 * account belongs to (carOwners with that "timIdentifier"; carOwnerUserId 0 when none).
 */
public final class ImArea implements Area {

    static final String CAR_PLAN = "CAR_PLAN_REMIND";

    @Override
    public void routes(Routes r) {
        r.get("notification/pageNotificationForCarPlanRemind", call -> page(call, CAR_PLAN));
        r.get("notification/pageNotificationForAppointService", call -> page(call, "APPOINT_SERVICE"));
        r.get("notification/pageNotificationForServiceNonstandard", call -> page(call, "SERVICE_NONSTANDARD"));
        r.get("notification/pageNotificationForAddShoppingcart", call -> page(call, "ADD_SHOPPINGCART"));
        r.get("notification/pageNotificationForUpPay", call -> page(call, "UN_PAY"));
        r.get("notification/pageNotificationForCommunityMessages", call -> page(call, "COMMUNITY_MESSAGES"));
        r.get("notification/getNotificationForCarPlanRemind", call -> info(call, remind(call, call.queryLong("id", 0))));
        r.post("notification/updateCarMaintenancePlan", this::update);
        r.post("notification/finishCarMaintenancePlan", call -> {
            remind(call, call.queryLong("id", 0)).addProperty("processed", true);
            return null;
        });
        r.post("notification/deleteCarMaintenancePlan", this::delete);
        r.get("community/getMobileVisitConnectAmount", this::chatPeer);
    }

    /** The notifications, with a reminder for every due plan service once the car plan reminders are first made. */
    static JsonArray notifications(Call call) {
        State state = call.state();
        if (!state.root().has("carPlanRemindsMade")) {
            state.root().addProperty("carPlanRemindsMade", true);
            for (JsonElement e : state.list("cars")) {
                JsonObject car = e.getAsJsonObject();
                for (JsonElement sn : CarPlanArea.plan(car)) {
                    JsonObject n = new JsonObject();
                    n.addProperty("id", state.nextId());
                    n.addProperty("type", CAR_PLAN);
                    n.addProperty("carId", number(car, "id"));
                    n.addProperty("serviceBaseSn", sn.getAsString());
                    n.addProperty("serviceBaseName", name(sn.getAsString()));
                    n.addProperty("content", "Due: " + name(sn.getAsString()));
                    n.addProperty("mgtCreate", LocalDate.now().toString());
                    n.addProperty("warningDate", LocalDate.now().toString());
                    n.addProperty("reductionType", "MILE");
                    n.addProperty("nextReplaceCycleKm", miles(car));
                    n.addProperty("perMiles", CrmArea.perMiles(car));
                    n.addProperty("processed", false);
                    state.list("notifications").add(n);
                }
            }
        }
        return state.list("notifications");
    }

    /** "OIL_CHANGE" -> "Oil change". */
    private static String name(String sn) {
        String s = sn.replace('_', ' ').toLowerCase();
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** AdminServiceBean: one page of the type's open notifications, newest first. */
    private Object page(Call call, String type) {
        call.account();
        long pageNum = Math.max(1, call.queryLong("pageNum", 1));
        long pageSize = Math.max(1, call.queryLong("pageSize", 10));
        JsonArray open = new JsonArray();
        JsonArray all = notifications(call);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject n = all.get(i).getAsJsonObject();
            if (type.equals(text(n, "type")) && !n.get("processed").getAsBoolean()) {
                open.add(n);
            }
        }
        JsonArray list = new JsonArray();
        for (long i = (pageNum - 1) * pageSize; i < Math.min(open.size(), pageNum * pageSize); i++) {
            JsonObject n = open.get((int) i).getAsJsonObject();
            JsonObject car = call.state().byId("cars", number(n, "carId"));
            JsonObject item = new JsonObject();
            item.addProperty("id", number(n, "id"));
            item.addProperty("typeDesc", name(type));
            item.addProperty("content", text(n, "content"));
            item.addProperty("carNum", text(car, "carNum"));
            item.addProperty("serviceBaseName", text(n, "serviceBaseName"));
            item.addProperty("mgtCreate", text(n, "mgtCreate"));
            item.addProperty("carOwnerUserId", number(car, "carOwnerUserId"));
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private static JsonObject remind(Call call, long id) {
        call.account();
        for (JsonElement e : notifications(call)) {
            JsonObject n = e.getAsJsonObject();
            if (number(n, "id") == id && CAR_PLAN.equals(text(n, "type"))) {
                return n;
            }
        }
        throw Call.fail("The reminder does not exist");
    }

    /** AdminServiceInfoBean: the reminder with its car, car owner and the signed-in mechanic. */
    private static Object info(Call call, JsonObject n) {
        JsonObject car = call.state().byId("cars", number(n, "carId"));
        JsonObject owner = ReceiveArea.owner(call.state(), car);
        JsonObject staff = call.account();
        JsonObject out = new JsonObject();
        out.addProperty("id", number(n, "id"));
        out.addProperty("notificationId", number(n, "id"));
        out.addProperty("carId", number(car, "id"));
        out.addProperty("carNum", text(car, "carNum"));
        out.addProperty("brandId", number(car, "carBrandId"));
        out.addProperty("carBrandName", text(car, "carBrandName"));
        out.addProperty("carStyleName", text(car, "carStyleName"));
        out.addProperty("currentMiles", miles(car));
        out.addProperty("carOwnerUserId", number(owner, "id"));
        out.addProperty("carOwnerName", text(owner, "name"));
        out.addProperty("serviceBaseSn", text(n, "serviceBaseSn"));
        out.addProperty("serviceBaseName", text(n, "serviceBaseName"));
        out.addProperty("mgtCreate", text(n, "mgtCreate"));
        out.addProperty("warningDate", text(n, "warningDate"));
        out.addProperty("replaceTime", text(n, "warningDate"));
        out.addProperty("reductionType", text(n, "reductionType"));
        out.addProperty("nextReplaceCycleKm", n.get("nextReplaceCycleKm").getAsDouble());
        out.addProperty("perMiles", n.get("perMiles").getAsDouble());
        out.addProperty("processed", n.get("processed").getAsBoolean());
        out.addProperty("staffBaseId", number(staff, "id"));
        out.addProperty("staffBaseName", text(staff, "staffBaseName"));
        return out;
    }

    /** AdminServiceInfoBean in, the stored reminder out: its next due mileage or date changes. */
    private Object update(Call call) {
        JsonObject body = call.body();
        JsonObject n = remind(call, number(body, "id"));
        for (String field : new String[]{"warningDate", "reductionType"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                n.addProperty(field, body.get(field).getAsString());
            }
        }
        for (String field : new String[]{"nextReplaceCycleKm", "perMiles"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                n.addProperty(field, body.get(field).getAsDouble());
            }
        }
        return info(call, n);
    }

    private Object delete(Call call) {
        JsonObject n = remind(call, call.queryLong("id", 0));
        JsonArray all = notifications(call);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getAsJsonObject() == n) {
                all.remove(i);
                break;
            }
        }
        return null;
    }

    /** IMGetUserDataBen: the car owner behind the IM account timIdentifier. */
    private Object chatPeer(Call call) {
        call.account();
        String id = call.query("timIdentifier");
        JsonObject out = new JsonObject();
        out.addProperty("carOwnerUserId", 0);
        for (JsonElement e : call.state().list("carOwners")) {
            JsonObject owner = e.getAsJsonObject();
            if (id != null && id.equals(text(owner, "timIdentifier"))) {
                out.addProperty("carOwnerUserId", number(owner, "id"));
                out.addProperty("areaCode", text(owner, "areaCode"));
                out.addProperty("mobile", text(owner, "mobile"));
            }
        }
        return out;
    }
}
