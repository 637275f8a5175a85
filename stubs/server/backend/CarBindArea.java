package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Binding a car to its owner (the car bind screens): the car's bind code, which the owner scans with
 * the owner's app (mechanic/receive/getQrCarBefore), the poll that tells the screen the car has been
 * bound (getQrCarAfter: the owner's contact), and binding by the owner's phone with an SMS code
 * (bindCarByPhone). A car's owner is its "carOwnerUserId"; a phone no owner has yet makes a new owner.
 */
public final class CarBindArea implements Area {

    @Override
    public void routes(Routes r) {
        r.get("mechanic/receive/getQrCarBefore", this::bindCode);
        r.get("mechanic/receive/getQrCarAfter", this::boundContact);
        r.post("mechanic/receive/bindCarByPhone/{carId}/{areaCode}/{phoneNum}", this::bindByPhone);
    }

    private static JsonObject car(Call call, long carId) {
        call.account();
        JsonObject car = call.state().byId("cars", carId);
        if (car == null) {
            throw Call.fail("The car does not exist");
        }
        return car;
    }

    /** The car's bind code (made once a car), for the owner's app to scan; a bound car has none. */
    private Object bindCode(Call call) {
        JsonObject car = car(call, call.queryLong("carId", 0));
        if (ReceiveArea.owner(call.state(), car) != null) {
            throw Call.fail("The car is already bound to its owner");
        }
        if (!car.has("bindCode")) {
            car.addProperty("bindCode", "CARBIND-" + car.get("id").getAsLong() + "-" + call.state().nextId());
        }
        return car.get("bindCode").getAsString();
    }

    /** The owner's contact once the car is bound, else none. */
    private Object boundContact(Call call) {
        JsonObject car = car(call, call.queryLong("carId", 0));
        JsonObject owner = ReceiveArea.owner(call.state(), car);
        JsonObject out = new JsonObject();
        out.addProperty("contact", owner == null ? null : owner.get("areaCode").getAsString() + " " + owner.get("mobile").getAsString());
        return out;
    }

    private Object bindByPhone(Call call) {
        JsonObject car = car(call, Long.parseLong(call.path("carId")));
        String areaCode = call.path("areaCode");
        String mobile = call.path("phoneNum");
        String sent = call.state().smsCode(areaCode, mobile);
        if (sent == null || !sent.equals(call.query("msgId") + ":" + call.query("smsCode"))) {
            throw Call.fail("The verification code is wrong or has expired");
        }
        bind(call.state(), car, areaCode, mobile);
        return null;
    }

    /**
     * The owner's app scanning a car's bind code with the owner's phone (outside this app): binds the
     * car whose code it is. Returns false for an unknown code.
     */
    public static boolean scanned(State state, String code, String areaCode, String mobile) {
        JsonObject car = state.find("cars", "bindCode", code);
        if (car == null) {
            return false;
        }
        bind(state, car, areaCode, mobile);
        return true;
    }

    private static void bind(State state, JsonObject car, String areaCode, String mobile) {
        JsonObject owner = null;
        for (JsonElement e : state.list("carOwners")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("areaCode").getAsString().equals(areaCode) && o.get("mobile").getAsString().equals(mobile)) {
                owner = o;
            }
        }
        if (owner == null) {
            owner = new JsonObject();
            owner.addProperty("id", state.nextId());
            owner.addProperty("firstName", "");
            owner.addProperty("name", "");
            owner.addProperty("gender", "");
            owner.addProperty("areaCode", areaCode);
            owner.addProperty("mobile", mobile);
            state.list("carOwners").add(owner);
        }
        car.addProperty("carOwnerUserId", owner.get("id").getAsLong());
        car.remove("bindCode");
    }
}
