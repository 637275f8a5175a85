package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import static backend.Json.*;

/**
 * The search page's calls (X3HomeSearchActivity, X3HomeSearchMoreActivity): cars by number plate
 * or VIN and their owners by name (crmSearch), owners by mobile or name (crmClientSearch), and
 * one group of hits page by page (crmSearchMore). Hits are computed from the seed's cars and car
 * owners; the keyword matches case-insensitively anywhere in the field. Every hit is a
 * CarOwnerUserMobile {carId, carOwnerUserId, title, content, iconImgUrl}.
 */
public final class SearchArea implements Area {

    @Override
    public void routes(Routes r) {
        r.post("search/crmSearch", this::carSearch);
        r.post("search/crmClientSearch", this::clientSearch);
        r.post("search/crmSearchMore", this::searchMore);
    }

    private Object carSearch(Call call) {
        call.account();
        String keyword = keyword(call);
        long size = pageSize(call);
        JsonObject out = new JsonObject();
        out.add("carPool", page(hits(call, "carPool", keyword), 1, size));
        out.add("carMaintenancePlan", new JsonArray());
        out.add("workProcedureQuestion", new JsonArray());
        out.add("carOwnerUser", page(hits(call, "carOwnerUser", keyword), 1, size));
        return out;
    }

    private Object clientSearch(Call call) {
        call.account();
        String keyword = keyword(call);
        long size = pageSize(call);
        JsonObject out = new JsonObject();
        out.add("carOwnerUserMobile", page(hits(call, "carOwnerUserMobile", keyword), 1, size));
        out.add("carOwnerUserName", page(hits(call, "carOwnerUserName", keyword), 1, size));
        return out;
    }

    private Object searchMore(Call call) {
        call.account();
        JsonObject body = call.body();
        String indexType = call.bodyString("indexType");
        JsonArray all = hits(call, indexType == null ? "" : indexType, keyword(call));
        long pageNum = body.has("pageNum") ? Math.max(1, body.get("pageNum").getAsLong()) : 1;
        JsonObject out = new JsonObject();
        out.addProperty("total", all.size());
        out.add("list", page(all, pageNum, pageSize(call)));
        return out;
    }

    private static String keyword(Call call) {
        String k = call.bodyString("keyword");
        if (k == null || k.trim().isEmpty()) {
            throw Call.fail("Enter something to search for");
        }
        return k.trim().toLowerCase(Locale.ROOT);
    }

    private static long pageSize(Call call) {
        JsonElement e = call.body().get("pageSize");
        return e == null || e.isJsonNull() || e.getAsLong() <= 0 ? 10 : e.getAsLong();
    }

    /** Every hit of one group, in seed order. */
    private static JsonArray hits(Call call, String indexType, String keyword) {
        JsonArray out = new JsonArray();
        switch (indexType) {
            case "carPool":
                for (JsonElement e : call.state().list("cars")) {
                    JsonObject car = e.getAsJsonObject();
                    if (contains(car, "carNum", keyword) || contains(car, "vin", keyword)) {
                        out.add(carHit(call, car));
                    }
                }
                break;
            case "carOwnerUser":
                for (JsonElement e : call.state().list("cars")) {
                    JsonObject car = e.getAsJsonObject();
                    JsonObject owner = ReceiveArea.owner(call.state(), car);
                    if (owner != null && contains(owner, "name", keyword)) {
                        out.add(carHit(call, car));
                    }
                }
                break;
            case "carOwnerUserMobile":
            case "carOwnerUserName":
                String field = indexType.equals("carOwnerUserMobile") ? "mobile" : "name";
                for (JsonElement e : call.state().list("carOwners")) {
                    JsonObject owner = e.getAsJsonObject();
                    if (contains(owner, field, keyword)) {
                        out.add(ownerHit(call, owner));
                    }
                }
                break;
            default:
                break; // no plans or procedure questions are kept
        }
        return out;
    }

    private static boolean contains(JsonObject o, String field, String keyword) {
        JsonElement e = o.get(field);
        return e != null && !e.isJsonNull() && e.getAsString().toLowerCase(Locale.ROOT).contains(keyword);
    }

    private static JsonObject carHit(Call call, JsonObject car) {
        JsonObject owner = ReceiveArea.owner(call.state(), car);
        JsonObject hit = new JsonObject();
        hit.add("carId", car.get("id"));
        hit.addProperty("carOwnerUserId", owner == null ? 0 : owner.get("id").getAsLong());
        hit.add("title", car.get("carNum"));
        hit.addProperty("content", (text(car, "carBrandName") + " " + text(car, "carStyleName")).trim()
                + (owner == null ? "" : " · " + owner.get("name").getAsString()));
        hit.addProperty("iconImgUrl", "");
        return hit;
    }

    private static JsonObject ownerHit(Call call, JsonObject owner) {
        long carId = 0;
        for (JsonElement e : call.state().list("cars")) {
            JsonObject car = e.getAsJsonObject();
            if (owner.get("id").equals(car.get("carOwnerUserId"))) {
                carId = car.get("id").getAsLong();
                break;
            }
        }
        JsonObject hit = new JsonObject();
        hit.addProperty("carId", carId);
        hit.add("carOwnerUserId", owner.get("id"));
        hit.add("title", owner.get("name"));
        hit.addProperty("content", owner.get("areaCode").getAsString() + " " + owner.get("mobile").getAsString());
        hit.addProperty("iconImgUrl", "");
        return hit;
    }

    private static JsonArray page(JsonArray all, long pageNum, long pageSize) {
        JsonArray out = new JsonArray();
        long from = (pageNum - 1) * pageSize;
        for (long i = from; i < all.size() && i < from + pageSize; i++) {
            out.add(all.get((int) i));
        }
        return out;
    }
}
