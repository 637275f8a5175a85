package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The staff who follow up a car (X3BottomAddStaffDialog of the service order screen): the
 * workshop's staff with those following the car selected, and the chosen ones saved. They are kept
 * on the car ("followupStaffIds"); until chosen, the staff who worked on the car (its work orders'
 * staffId) follow it. The service order screen and the home work list show them (ReceiveArea).
 */
public final class FollowupArea implements Area {

    @Override
    public void routes(Routes r) {
        r.get("mechanic/receive/listFollowupMechanicForCarOwnerUser", this::staff);
        r.post("mechanic/receive/reverseAddFollowup", this::choose);
    }

    private static JsonObject car(Call call) {
        call.account();
        JsonObject car = call.state().byId("cars", call.queryLong("carId", 0));
        if (car == null) {
            throw Call.fail("The car does not exist");
        }
        return car;
    }

    private static JsonArray followerIds(State state, JsonObject car) {
        if (car != null && car.has("followupStaffIds")) {
            return car.getAsJsonArray("followupStaffIds");
        }
        JsonArray ids = new JsonArray();
        for (JsonElement e : state.list("workOrders")) {
            JsonObject w = e.getAsJsonObject();
            if (car != null && w.get("carId").getAsLong() == car.get("id").getAsLong() && !ids.contains(w.get("staffId"))) {
                ids.add(w.get("staffId"));
            }
        }
        return ids;
    }

    /** The car's followers, each {id, name, postBaseName, portrait}. */
    static JsonArray followers(State state, JsonObject car) {
        JsonArray out = new JsonArray();
        for (JsonElement id : followerIds(state, car)) {
            JsonObject s = state.byId("staff", id.getAsLong());
            if (s != null) {
                JsonObject o = new JsonObject();
                o.add("id", s.get("id"));
                o.add("name", s.get("staffBaseName"));
                o.add("postBaseName", s.get("postBaseName"));
                o.add("portrait", s.get("portrait"));
                out.add(o);
            }
        }
        return out;
    }

    /** AddStaffBean list: the workshop's staff, those following the car selected. */
    private Object staff(Call call) {
        JsonObject car = car(call);
        JsonArray following = followerIds(call.state(), car);
        JsonArray out = new JsonArray();
        for (JsonElement e : call.state().list("staff")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", s.get("id"));
            o.add("name", s.get("staffBaseName"));
            o.add("portrait", s.get("portrait"));
            o.addProperty("selected", following.contains(s.get("id")));
            out.add(o);
        }
        return out;
    }

    /** Body: the ids of the staff who follow the car from now on (at least one of the workshop's). */
    private Object choose(Call call) {
        JsonObject car = car(call);
        JsonArray ids = new JsonArray();
        if (call.json().isJsonArray()) {
            for (JsonElement id : call.json().getAsJsonArray()) {
                if (call.state().byId("staff", id.getAsLong()) == null) {
                    throw Call.fail("The staff member does not exist");
                }
                if (!ids.contains(id)) {
                    ids.add(id.getAsLong());
                }
            }
        }
        if (ids.size() == 0) {
            throw Call.fail("Choose who follows up the car");
        }
        car.add("followupStaffIds", ids);
        return null;
    }
}
