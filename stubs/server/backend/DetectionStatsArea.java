package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The mine tab's "effective detection and common exceptions" page (X3DetectionAloneActivity):
 * over the signed-in mechanic's work orders (as MainCoreArea's getDetectionRankInfo counts them),
 * the detected cars by brand, and the detection items found not OK by system (the "items") and by
 * name (the "questions"). Each entry carries its count, the list's total and its share as a
 * fraction (the pie chart draws percentValue * 360 degrees).
 */
public final class DetectionStatsArea implements Area {

    @Override
    public void routes(Routes r) {
        r.get("mechanic/getDetailByCarBrandAndQuestion", this::detail);
    }

    private Object detail(Call call) {
        long me = call.account().get("id").getAsLong();
        State state = call.state();
        Map<Long, JsonObject> cars = new LinkedHashMap<>();
        for (JsonElement e : state.list("workOrders")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject car = state.byId("cars", w.get("carId").getAsLong());
            if (w.get("staffId").getAsLong() == me && car != null) {
                cars.put(car.get("id").getAsLong(), car);
            }
        }
        Map<String, long[]> brands = new LinkedHashMap<>(); // name -> {id, amount}
        for (JsonObject car : cars.values()) {
            long[] b = brands.computeIfAbsent(car.get("carBrandName").getAsString(),
                    k -> new long[]{car.get("carBrandId").getAsLong(), 0});
            b[1]++;
        }
        Map<String, long[]> items = new LinkedHashMap<>(); // systemSn -> {first id, amount}
        Map<String, long[]> questions = new LinkedHashMap<>(); // name -> {first id, amount}
        for (JsonElement e : state.list("detectionItems")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject w = state.byId("workOrders", d.get("workOrderId").getAsLong());
            if (w == null || w.get("staffId").getAsLong() != me || "OK".equals(d.get("result").getAsString())) {
                continue;
            }
            long id = d.get("id").getAsLong();
            items.computeIfAbsent(d.get("systemSn").getAsString(), k -> new long[]{id, 0})[1]++;
            questions.computeIfAbsent(d.get("name").getAsString(), k -> new long[]{id, 0})[1]++;
        }
        JsonObject out = new JsonObject();
        out.add("brandAmountVOList", entries(brands, "carBrandId", "carBrandName", "carBrandAmount", "totalCarBrandAmount"));
        out.add("itemAmountVOList", entries(items, "questionToItemId", "questionToItemName", "questionToItemAmount", "totalQuestionToItemAmount"));
        out.add("questionAmountVOList", entries(questions, "questionBaseId", "questionBaseName", "questionBaseAmount", "totalQuestionBaseAmount"));
        return out;
    }

    /** One BrandAmountVoBean a group, largest first. */
    private static JsonArray entries(Map<String, long[]> groups, String idField, String nameField, String amountField, String totalField) {
        long total = 0;
        for (long[] g : groups.values()) {
            total += g[1];
        }
        JsonArray out = new JsonArray();
        final long all = total;
        groups.entrySet().stream()
                .sorted((a, b) -> Long.compare(b.getValue()[1], a.getValue()[1]))
                .forEach(g -> {
                    JsonObject o = new JsonObject();
                    o.addProperty(idField, g.getValue()[0]);
                    o.addProperty(nameField, g.getKey());
                    o.addProperty(amountField, g.getValue()[1]);
                    o.addProperty(totalField, all);
                    o.addProperty("percentValue", (double) g.getValue()[1] / all);
                    out.add(o);
                });
        return out;
    }
}
