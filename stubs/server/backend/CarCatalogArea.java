package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The car and tyre pickers of the car dialogs (X3BottomHomeCarDialog, X3BottomAffirmCarDialog,
 * X3HomeBrandSelectDialog, the tyre dialogs): brands, the styles of a brand, the types of a style,
 * a search over all styles, tyre brands and tyre sizes, from the seed's "carBrands" catalogue
 * (brand {id, name, styles [{id, name, types [{id, type, power, capacity, engineCode, modelYear}]}]}),
 * "tyreBrands" and "tyreSizes". The common brands are those of the workshop's own cars.
 */
public final class CarCatalogArea implements Area {

    @Override
    public void routes(Routes r) {
        r.get("mechanic/receive/showCarBrandAndCommonUse", this::brands);
        r.get("mechanic/receive/showCarStyle", call -> styles(call, call.queryLong("carBrandId", 0)));
        r.get("mechanic/receive/showCarType", this::types);
        r.get("mechanic/receive/showAllCarStyle", this::searchStyles);
        r.get("mechanic/receive/showTyreBrand", call -> labels(call, "tyreBrands"));
        r.get("mechanic/getAllTyreParameter", call -> {
            call.account();
            return call.state().list("tyreSizes");
        });
    }

    /** {label, value} of a brand as CarBrandBean reads it. */
    private static JsonObject brandBean(JsonObject brand) {
        JsonObject o = new JsonObject();
        o.addProperty("label", brand.get("name").getAsString());
        o.addProperty("value", brand.get("id").getAsString());
        o.addProperty("brandName", brand.get("name").getAsString());
        o.addProperty("carBrandId", brand.get("id").getAsString());
        return o;
    }

    /** Every brand, and apart the brands of the workshop's cars. */
    private Object brands(Call call) {
        call.account();
        Set<String> used = new LinkedHashSet<>();
        for (JsonElement car : call.state().list("cars")) {
            JsonElement id = car.getAsJsonObject().get("carBrandId");
            if (id != null) {
                used.add(id.getAsString());
            }
        }
        JsonArray list = new JsonArray();
        JsonArray common = new JsonArray();
        for (JsonElement e : call.state().list("carBrands")) {
            JsonObject brand = e.getAsJsonObject();
            list.add(brandBean(brand));
            if (used.contains(brand.get("id").getAsString())) {
                common.add(brandBean(brand));
            }
        }
        JsonObject out = new JsonObject();
        out.add("commonList", common);
        out.add("list", list);
        return out;
    }

    /** The styles of a brand as {label, value}; an unknown brand has none. */
    private Object styles(Call call, long brandId) {
        call.account();
        JsonObject brand = call.state().byId("carBrands", brandId);
        JsonArray out = new JsonArray();
        if (brand != null) {
            for (JsonElement e : brand.getAsJsonArray("styles")) {
                JsonObject style = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("label", style.get("name").getAsString());
                o.addProperty("value", style.get("id").getAsString());
                out.add(o);
            }
        }
        return out;
    }

    /** The types of a style, as CarNewTypeBean reads them. */
    private Object types(Call call) {
        call.account();
        long styleId = call.queryLong("carStyleId", 0);
        for (JsonElement b : call.state().list("carBrands")) {
            for (JsonElement s : b.getAsJsonObject().getAsJsonArray("styles")) {
                if (s.getAsJsonObject().get("id").getAsLong() == styleId) {
                    return s.getAsJsonObject().get("types");
                }
            }
        }
        return new JsonArray();
    }

    /** The styles whose brand and style name hold every word of the keyword, as CarStyleBean. */
    private Object searchStyles(Call call) {
        call.account();
        String keyword = call.query("keyword") == null ? "" : call.query("keyword").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement b : call.state().list("carBrands")) {
            JsonObject brand = b.getAsJsonObject();
            for (JsonElement s : brand.getAsJsonArray("styles")) {
                JsonObject style = s.getAsJsonObject();
                String full = brand.get("name").getAsString() + " " + style.get("name").getAsString();
                boolean match = true;
                for (String word : keyword.split("\\s+")) {
                    match &= full.toLowerCase(Locale.ROOT).contains(word);
                }
                if (match) {
                    JsonObject o = new JsonObject();
                    o.addProperty("carBrandId", brand.get("id").getAsString());
                    o.addProperty("carBrandName", brand.get("name").getAsString());
                    o.addProperty("carBrandUrl", "");
                    o.addProperty("carStyleId", style.get("id").getAsString());
                    o.addProperty("carStyleName", style.get("name").getAsString());
                    o.addProperty("fullStyleName", full);
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** A list of names as {label, value} (HomeColorBean). */
    private Object labels(Call call, String list) {
        call.account();
        JsonArray out = new JsonArray();
        for (JsonElement e : call.state().list(list)) {
            JsonObject o = new JsonObject();
            o.addProperty("label", e.getAsString());
            o.addProperty("value", e.getAsString());
            out.add(o);
        }
        return out;
    }
}
