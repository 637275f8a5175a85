package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A car's own picture (the cut-out the car dialogs' picker takes, X3MainCarCutActivity): the photo
 * uploaded for a car becomes its picture template ("carPicTemplet" on the car), listed with its
 * plate by mechanic/car/showCarPicAndColor and read back with the order's car
 * (ReceiveArea: mechanic/receive/getReceiveBase). The workshop has no stock templates.
 */
public final class CarCutArea implements Area {

    @Override
    public void routes(Routes r) {
        r.post("mechanic/car/createCarPicTempletForCar", this::create);
        r.get("mechanic/car/showCarPicAndColor", this::list);
    }

    /** Records the uploaded photo as the car's picture template and answers it. */
    private Object create(Call call) {
        call.account();
        JsonObject car = car(call);
        Call.FilePart photo = call.filePart("No photo in the request", "The photo is empty");
        long id = call.state().nextId();
        JsonObject templet = new JsonObject();
        templet.addProperty("carPicTempletId", id);
        templet.addProperty("type", "T_PIC");
        templet.addProperty("resourceUrl", call.root() + "/oss/files/" + id + "/" + photo.fileName);
        car.add("carPicTemplet", templet);
        call.state().putFile(id, photo.fileName, photo.data);
        return bean(car);
    }

    /** The car's own template (with its plate), when one was made. */
    private Object list(Call call) {
        call.account();
        JsonArray out = new JsonArray();
        long carId = call.queryLong("carId", 0);
        JsonObject car = carId > 0 ? call.state().byId("cars", carId) : call.state().find("cars", "carNum", call.query("carNum"));
        if (car != null && car.has("carPicTemplet")) {
            out.add(bean(car));
        }
        return out;
    }

    private static JsonObject car(Call call) {
        JsonObject car = call.state().byId("cars", call.queryLong("carId", 0));
        if (car == null) {
            throw Call.fail("The car does not exist");
        }
        return car;
    }

    private static JsonObject bean(JsonObject car) {
        JsonObject templet = car.getAsJsonObject("carPicTemplet");
        JsonObject o = new JsonObject();
        o.addProperty("carId", car.get("id").getAsLong());
        o.addProperty("carNum", car.get("carNum").getAsString());
        o.addProperty("carPicTempletId", templet.get("carPicTempletId").getAsLong());
        o.addProperty("type", templet.get("type").getAsString());
        o.addProperty("resourceUrl", templet.get("resourceUrl").getAsString());
        o.addProperty("picUrl", templet.get("resourceUrl").getAsString());
        return o;
    }
}
