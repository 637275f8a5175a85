package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

import static backend.Json.*;

/**
 * The main screen's quick service (mc3 part): the service the workshop has set for quick orders
 * (workshop "quickService": serviceBaseSn, serviceBaseName), which the home list's empty row and the
 * task menu name and the quick-order sheet opens with. The check answers it as a PlanListBean while
 * one of the workshop's technics templets lists the service (so a quick order can be worked);
 * otherwise, or when none is set, it answers null and the app falls back to its default label.
 * The quick-order sheet (X3BottomQuickCarDialog): a typed plate is checked for an open service
 * order (validReceiveBasePayStatus); its recent plates get their cars' brand icons, one a plate in
 * the same order ("" for none); confirming a plate (saveSafeDetectionV0908) puts the service in
 * work for the mechanic at once, as a detection work order on the plate's open service order, or
 * on a new one (and a new car for a new plate), and answers both ids for the sheet to open.
 */
public final class QuickServiceArea implements Area {

    @Override
    public void routes(Routes r) {
        r.get("mechanic/receive/valideQuickServiceV0908", this::check);
        r.get("mechanic/receive/validReceiveBasePayStatus", this::openOrder);
        r.post("mechanic/car/listStoreCarIcon", this::icons);
        r.post("mechanic/receive/saveSafeDetectionV0908", this::saveQuickOrder);
    }

    /** Whether one of the workshop's technics templets lists the service. */
    private static boolean worked(State state, String sn) {
        for (JsonElement t : state.list("technicsTemplets")) {
            if (contains(t.getAsJsonObject().getAsJsonArray("serviceBaseSnList"), sn)) {
                return true;
            }
        }
        return false;
    }

    private Object check(Call call) {
        call.account();
        State state = call.state();
        JsonElement set = state.workshop().get("quickService");
        if (set == null || !set.isJsonObject()) {
            return null;
        }
        String sn = set.getAsJsonObject().get("serviceBaseSn").getAsString();
        if (!worked(state, sn)) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("serviceBaseSn", sn);
        o.add("serviceBaseName", set.getAsJsonObject().get("serviceBaseName"));
        o.addProperty("serviceBaseImgUrl", "");
        o.add("questionBaseDescriptionList", new JsonArray());
        return o;
    }

    /** VlideCarNumBean with the plate's open service order, or null when it has none. */
    private Object openOrder(Call call) {
        call.account();
        State state = call.state();
        JsonObject car = state.find("cars", "carNum", ReceiveArea.checkPlate(call.query("carNum")));
        JsonObject order = car == null ? null : ReceiveArea.openOrderForCar(state, car.get("id").getAsLong());
        if (order == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("receiveBaseId", order.get("id").getAsLong());
        return o;
    }

    /** The brand icon of each plate's car, in the order of the plates ("" for an unknown car or no icon). */
    private Object icons(Call call) {
        call.account();
        JsonArray out = new JsonArray();
        if (call.json().isJsonArray()) {
            for (JsonElement plate : call.json().getAsJsonArray()) {
                JsonObject car = plate.isJsonNull() ? null : call.state().find("cars", "carNum", plate.getAsString());
                JsonElement icon = car == null ? null : car.get("carBrandImgUrl");
                out.add(icon == null || icon.isJsonNull() ? "" : icon.getAsString());
            }
        }
        return out;
    }

    /** The quick order: a work order of the service for the mechanic, answered as VlideCarNumBean. */
    private Object saveQuickOrder(Call call) {
        JsonObject me = call.account();
        State state = call.state();
        String sn = call.query("serviceBaseSn");
        if (sn == null || !worked(state, sn)) {
            throw Call.fail("This service cannot be worked as a quick order");
        }
        String plate = ReceiveArea.checkPlate(call.query("carNum"));
        JsonObject car = ReceiveArea.carFor(state, plate);
        long carId = car.get("id").getAsLong();
        long receiveBaseId = call.queryLong("receiveBaseId", 0);
        JsonObject order = receiveBaseId > 0 ? ReceiveArea.receiveBase(call, receiveBaseId) : ReceiveArea.openOrderForCar(state, carId);
        if (order == null) {
            order = ReceiveArea.newOrder(state, car);
        } else if (order.get("carId").getAsLong() != carId) {
            throw Call.fail("The service order is for another car");
        }
        JsonArray sns = new JsonArray();
        sns.add(sn);
        JsonObject w = new JsonObject();
        w.addProperty("id", state.nextId());
        w.addProperty("receiveBaseId", order.get("id").getAsLong());
        w.addProperty("carId", carId);
        w.addProperty("staffId", me.get("id").getAsLong());
        w.addProperty("status", 1);
        w.addProperty("startTime", LocalDateTime.now().format(TIME));
        w.add("completeTime", null);
        w.addProperty("serviceCategoryName", sn.replace('_', ' '));
        w.add("serviceBaseSnList", sns);
        w.addProperty("amount", 0.0);
        w.addProperty("ifDetection", true);
        state.list("workOrders").add(w);
        JsonObject o = new JsonObject();
        o.addProperty("receiveBaseId", order.get("id").getAsLong());
        o.addProperty("workBaseId", w.get("id").getAsLong());
        return o;
    }
}
