package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The main screen's quick service (mc3 part): the service the workshop has set for quick orders
 * (workshop "quickService": serviceBaseSn, serviceBaseName), which the home list's empty row and the
 * task menu name and the quick-order sheet opens with. The check answers it as a PlanListBean while
 * one of the workshop's technics templets lists the service (so a quick order can be worked);
 * otherwise, or when none is set, it answers null and the app falls back to its default label.
 */
public final class QuickServiceArea implements Area {

    @Override
    public void routes(Routes r) {
        r.get("mechanic/receive/valideQuickServiceV0908", this::check);
    }

    private Object check(Call call) {
        call.account();
        State state = call.state();
        JsonElement set = state.workshop().get("quickService");
        if (set == null || !set.isJsonObject()) {
            return null;
        }
        String sn = set.getAsJsonObject().get("serviceBaseSn").getAsString();
        for (JsonElement t : state.list("technicsTemplets")) {
            for (JsonElement s : t.getAsJsonObject().getAsJsonArray("serviceBaseSnList")) {
                if (s.getAsString().equals(sn)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("serviceBaseSn", sn);
                    o.add("serviceBaseName", set.getAsJsonObject().get("serviceBaseName"));
                    o.addProperty("serviceBaseImgUrl", "");
                    o.add("questionBaseDescriptionList", new JsonArray());
                    return o;
                }
            }
        }
        return null;
    }
}
