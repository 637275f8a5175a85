package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * The car page's extras: gifting credit (balance) to a car owner (credit/present/...: the owner, the
 * day's remaining limit and past gifts; saving a gift), the shareable card of a finished work order
 * (detection/getWorkReportInfoForShare) with the photos uploaded for the work
 * (mechanic/getResourceListFromWorkProcedure: oss/multipartUpload calls that named the work order),
 * and the mechanic's own picture (auth/modifyImg, with an uploaded picture's id).
 * Gifts are kept in "creditPresents"; a day's gifts to one owner may add up to DAILY_LIMIT.
 */
public final class GiftShareArea implements Area {

    /** What one car owner may be gifted in a day. */
    static final double DAILY_LIMIT = 500;
    /** Gifted credit is good at every store of the brand (the app shows the brand tip for "EACH"). */
    static final String VERIFICATION_TYPE = "EACH";

    @Override
    public void routes(Routes r) {
        r.post("credit/present/getCreditPresentInfo", this::giftInfo);
        r.post("credit/present/saveCreditPresent", this::saveGift);
        r.get("detection/getWorkReportInfoForShare", this::shareCard);
        r.get("mechanic/getResourceListFromWorkProcedure", this::workPhotos);
        r.post("auth/modifyImg", this::changePicture);
    }

    private static JsonObject owner(Call call, long id) {
        call.account();
        JsonObject owner = call.state().byId("carOwners", id);
        if (owner == null) {
            throw Call.fail("The car owner does not exist");
        }
        return owner;
    }

    private static double giftedToday(State state, long ownerId) {
        double sum = 0;
        String today = LocalDate.now().toString();
        for (JsonElement e : state.list("creditPresents")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("carOwnerUserId").getAsLong() == ownerId && g.get("date").getAsString().equals(today)) {
                sum += g.get("presentMoney").getAsDouble();
            }
        }
        return sum;
    }

    private Object giftInfo(Call call) {
        JsonObject owner = owner(call, call.queryLong("carOwnerUserId", 0));
        long id = owner.get("id").getAsLong();
        JsonObject out = new JsonObject();
        out.add("areaCode", owner.get("areaCode"));
        out.add("carOwnerName", owner.get("name"));
        out.addProperty("imgUrl", "");
        out.add("mobile", owner.get("mobile"));
        out.addProperty("presentLimitDailyRemainder", Math.max(0, DAILY_LIMIT - giftedToday(call.state(), id)));
        out.addProperty("verificationType", VERIFICATION_TYPE);
        JsonArray gifts = new JsonArray();
        JsonArray all = call.state().list("creditPresents");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject g = all.get(i).getAsJsonObject();
            if (g.get("carOwnerUserId").getAsLong() == id) {
                JsonObject v = new JsonObject();
                v.addProperty("imgUrl", "");
                v.add("operatorName", g.get("operatorName"));
                v.add("periodDesc", g.get("date"));
                v.add("presentMoney", g.get("presentMoney"));
                gifts.add(v);
            }
        }
        out.add("creditPresentVoList", gifts);
        return out;
    }

    private Object saveGift(Call call) {
        JsonObject body = call.body();
        JsonObject staff = call.account();
        JsonObject owner = owner(call, body.has("carOwnerUserId") ? body.get("carOwnerUserId").getAsLong() : 0);
        double money = body.has("presentMoney") ? body.get("presentMoney").getAsDouble() : 0;
        String reason = call.bodyString("presentReason");
        if (money <= 0) {
            throw Call.fail("Please choose an amount");
        }
        if (reason == null || reason.trim().isEmpty()) {
            throw Call.fail("Please enter the reason for the gift");
        }
        if (money > DAILY_LIMIT - giftedToday(call.state(), owner.get("id").getAsLong())) {
            throw Call.fail("The amount is over today's limit");
        }
        JsonObject g = new JsonObject();
        g.addProperty("id", call.state().nextId());
        g.add("carOwnerUserId", owner.get("id"));
        g.addProperty("presentMoney", money);
        g.addProperty("presentReason", reason);
        g.add("staffId", staff.get("id"));
        g.add("operatorName", staff.get("staffBaseName"));
        g.addProperty("date", LocalDate.now().toString());
        call.state().list("creditPresents").add(g);
        double balance = owner.has("creditBalance") ? owner.get("creditBalance").getAsDouble() : 0;
        owner.addProperty("creditBalance", balance + money);
        JsonObject out = new JsonObject();
        out.add("brandAndStoreBaseName", call.state().workshop().get("storeBaseName"));
        return out;
    }

    private static JsonObject workOrder(Call call, long id) {
        call.account();
        JsonObject w = call.state().byId("workOrders", id);
        if (w == null) {
            throw Call.fail("The work order does not exist");
        }
        return w;
    }

    /** The uploads that named the work order, oldest first. */
    private static JsonArray photos(State state, long workBaseId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.list("uploads")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("workBaseId").getAsLong() == workBaseId && !u.get("video").getAsBoolean()) {
                out.add(u);
            }
        }
        return out;
    }

    private Object shareCard(Call call) {
        JsonObject w = workOrder(call, call.queryLong("workBaseId", 0));
        JsonObject car = call.state().byId("cars", w.get("carId").getAsLong());
        JsonObject shop = call.state().workshop();
        JsonArray photos = photos(call.state(), w.get("id").getAsLong());
        JsonObject out = new JsonObject();
        out.add("carNum", car.get("carNum"));
        out.addProperty("carBrandImgUrl", "");
        out.add("carBrandName", car.get("carBrandName"));
        out.add("carStyleName", car.get("carStyleName"));
        out.addProperty("workStepUrl", photos.size() == 0 ? "" : photos.get(0).getAsJsonObject().get("downloadUrl").getAsString());
        JsonArray names = new JsonArray();
        for (JsonElement sn : w.getAsJsonArray("serviceBaseSnList")) {
            names.add(sn.getAsString().replace('_', ' '));
        }
        out.add("serviceBaseNameList", names);
        out.add("completeTime", w.get("completeTime").isJsonNull() ? w.get("startTime") : w.get("completeTime"));
        out.add("storeBaseName", shop.get("storeBaseName"));
        out.add("brandImgUrl", shop.get("brandLogoImgUrl"));
        return out;
    }

    private Object workPhotos(Call call) {
        JsonObject w = workOrder(call, call.queryLong("id", 0));
        JsonArray photos = photos(call.state(), w.get("id").getAsLong());
        int size = (int) Math.max(1, call.queryLong("pageSize", 20));
        int page = (int) Math.max(1, call.queryLong("pageNum", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(photos.size(), page * size); i++) {
            JsonObject u = photos.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("key", u.get("id"));
            o.addProperty("mimeType", "image");
            o.add("value", u.get("downloadUrl"));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("pageNum", page);
        out.addProperty("pages", (photos.size() + size - 1) / size);
        out.add("list", list);
        return out;
    }

    private Object changePicture(Call call) {
        JsonObject staff = call.account();
        JsonObject upload = call.state().byId("uploads", call.queryLong("resourceId", 0));
        if (upload == null) {
            throw Call.fail("The picture does not exist");
        }
        staff.addProperty("portrait", upload.get("downloadUrl").getAsString());
        return null;
    }
}
