package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Car information a mechanic confirms during a work order.
 * A VIN (mechanic/receive/vinToCarType), scanned or typed while a car's details are confirmed, is
 * matched to the model of the cars the stand-in knows by its maker and model part (the first eight
 * characters: WMI and vehicle descriptor), and that model's brand, style and production year are
 * answered; an unknown model is answered with no data.
 * The mileage and production month (mechanic/updateCarProductionAndCurrentMiles, for the car of
 * the work order) are kept on the car, which counts as confirmed from then on; the answer gives
 * the mileage a day: the one the mechanic set, or the mileage over the days since production.
 * A plate (mechanic/receive/carNumRecognition, when the car dialog shows a car with no model yet)
 * is looked up in the vehicle register (the seed's "plateRegister", standing in for the national
 * register the real service asks) and its VIN, model and production date are answered; an unknown
 * plate is answered with no data.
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
        long perMiles = call.queryLong("customPerMiles", 0);
        if (!customSet || perMiles <= 0) {
            long days = ChronoUnit.DAYS.between(LocalDate.parse(productionDate(car).substring(0, 10)), LocalDate.now());
            perMiles = Math.max(1, Math.min(1000, currentMiles / Math.max(1, days)));
        }
        car.addProperty("currentMiles", currentMiles);
        car.addProperty("perMiles", perMiles);
        car.addProperty("customSet", customSet);
        car.addProperty("milesConfirmed", LocalDate.now().toString());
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
