package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static backend.Json.*;

/**
 * Car information a mechanic confirms during a work order.
 * A VIN (mechanic/receive/vinToCarType), scanned or typed while a car's details are confirmed, is
 * matched to the model of the cars the stand-in knows by its maker and model part (the first eight
 * characters: WMI and vehicle descriptor), and that model's brand, style and production year are
 * answered; an unknown model is answered with no data.
 * The mileage and production month (mechanic/updateCarProductionAndCurrentMiles, for the car of
 * the work order) are kept on the car, which counts as confirmed from then on, and the mileage is
 * added to its recorded mileages; the answer gives the mileage a day (CrmArea.perMiles).
 * A plate (mechanic/receive/carNumRecognition, when the car dialog shows a car with no model yet)
 * is looked up in the vehicle register (the seed's "plateRegister", standing in for the national
 * register the real service asks) and its VIN, model and production date are answered; an unknown
 * plate is answered with no data.
 * A car's details for the car pages (mechanic/car/getCarForMechanic) and the cars of an owner
 * (followup/getCarListByCarownerUserId2, UserCarInfoBean: the cars an appointment can be made for)
 * are answered from the seed's cars.
 */
public final class CarInfoArea implements Area {

    private static final int MODEL_PART = 8;

    @Override
    public void routes(Routes r) {
        r.post("mechanic/receive/vinToCarType", this::vinToCarType);
        r.post("mechanic/updateCarProductionAndCurrentMiles", this::saveMiles);
        r.post("mechanic/receive/carNumRecognition", call -> {
            call.account();
            JsonObject registered = call.state().find("plateRegister", "carNum", ReceiveArea.checkPlate(call.query("carNum")));
            return registered == null ? null : registered.deepCopy();
        });
        r.get("mechanic/car/getCarForMechanic", this::carDetails);
        r.get("followup/getCarListByCarownerUserId2", this::ownerCars);
    }

    /** The car with its model, production date, mileage and owner. */
    private Object carDetails(Call call) {
        JsonObject car = CarPlanArea.car(call, call.queryLong("carId", 0));
        JsonObject owner = ReceiveArea.owner(call.state(), car);
        JsonObject out = new JsonObject();
        out.addProperty("carId", number(car, "id"));
        out.addProperty("carNum", text(car, "carNum"));
        out.addProperty("vin", text(car, "vin"));
        out.addProperty("carBrandId", number(car, "carBrandId"));
        out.addProperty("carBrandName", text(car, "carBrandName"));
        out.addProperty("carStyleId", number(car, "carStyleId"));
        out.addProperty("carStyleName", text(car, "carStyleName"));
        out.addProperty("colour", text(car, "colour"));
        out.addProperty("carProductionDate", productionDate(car));
        out.addProperty("currentMiles", miles(car));
        out.addProperty("carOwnerUserId", number(owner, "id"));
        out.addProperty("carOwnerName", text(owner, "name"));
        out.addProperty("mobile", text(owner, "mobile"));
        out.addProperty("areaCode", text(owner, "areaCode"));
        return out;
    }

    /** UserCarInfoBean list: the owner's cars. */
    private Object ownerCars(Call call) {
        call.account();
        long ownerId = call.queryLong("carOwnerUserId", 0);
        if (call.state().byId("carOwners", ownerId) == null) {
            throw Call.fail("The car owner does not exist");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : call.state().list("cars")) {
            JsonObject car = e.getAsJsonObject();
            if (number(car, "carOwnerUserId") != ownerId) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", number(car, "id"));
            o.addProperty("num", text(car, "carNum"));
            o.addProperty("brandId", number(car, "carBrandId"));
            o.addProperty("styleId", number(car, "carStyleId"));
            o.addProperty("carBrandName", text(car, "carBrandName"));
            o.addProperty("carStyleName", text(car, "carStyleName"));
            o.addProperty("styleName", text(car, "carStyleName"));
            o.addProperty("carBrandImgUrl", "");
            out.add(o);
        }
        return out;
    }

    /** "yyyy-MM-dd HH:mm:ss": the confirmed production month, else the 1st of January of the production year. */
    static String productionDate(JsonObject car) {
        if (car.has("carProductionDate")) {
            return car.get("carProductionDate").getAsString();
        }
        return car.has("productionYear") ? car.get("productionYear").getAsString() + "-01-01 00:00:00" : "";
    }

    private Object saveMiles(Call call) {
        JsonObject order = WorkBaseArea.workOrder(call, call.queryLong("workBaseId", 0));
        JsonObject car = call.state().byId("cars", order.get("carId").getAsLong());
        String productDate = call.query("productDate");
        String miles = call.query("currentMiles");
        if (car == null || miles == null || miles.isEmpty()) {
            throw Call.fail("The mileage is missing");
        }
        if (productDate != null && !productDate.isEmpty()) {
            car.addProperty("carProductionDate", productDate + " 00:00:00");
        }
        long currentMiles = (long) Double.parseDouble(miles);
        boolean customSet = "true".equals(call.query("customSet"));
        car.addProperty("currentMiles", currentMiles);
        car.addProperty("perMiles", call.queryLong("customPerMiles", 0));
        car.addProperty("customSet", customSet);
        car.addProperty("milesConfirmed", LocalDate.now().toString());
        JsonObject record = new JsonObject();
        record.addProperty("date", LocalDate.now().toString());
        record.addProperty("miles", currentMiles);
        if (!car.has("mileRecords")) {
            car.add("mileRecords", new JsonArray());
        }
        car.getAsJsonArray("mileRecords").add(record);
        long perMiles = CrmArea.perMiles(car);
        JsonObject out = new JsonObject();
        out.addProperty("carId", car.get("id").getAsLong());
        out.addProperty("currentMiles", currentMiles);
        out.addProperty("perMiles", perMiles);
        return out;
    }

    private Object vinToCarType(Call call) {
        call.account();
        String vin = call.query("vin") == null ? "" : call.query("vin").trim().toUpperCase();
        if (vin.length() != 17) {
            throw Call.fail("A VIN has 17 characters");
        }
        for (JsonElement e : call.state().list("cars")) {
            JsonObject car = e.getAsJsonObject();
            String known = car.has("vin") ? car.get("vin").getAsString().toUpperCase() : "";
            if (known.length() == 17 && known.regionMatches(0, vin, 0, MODEL_PART)) {
                JsonObject model = new JsonObject();
                model.addProperty("carBrandId", car.get("carBrandId").getAsLong());
                model.addProperty("carBrandName", car.get("carBrandName").getAsString());
                model.addProperty("carStyleName", car.get("carStyleName").getAsString());
                model.addProperty("carTypeName", car.get("carStyleName").getAsString());
                model.addProperty("producedYear", car.has("productionYear") ? car.get("productionYear").getAsString() : "");
                return model;
            }
        }
        return null;
    }
}
