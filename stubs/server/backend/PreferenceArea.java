package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The signed-in mechanic's own settings (X3AppModeActivity, X3HomeSetActivity): the work mode
 * ("SIMPLE" or "MANAGER", kept on the staff account, which login and the preference call answer
 * from, so it decides the main screen of the next start), whether the home page shows only the
 * mechanic's own orders and which home tabs show (kept in the staff's "preference" object, which
 * MainCoreArea's getSystemUserPreferenceInfo reads back).
 */
public final class PreferenceArea implements Area {

    @Override
    public void routes(Routes r) {
        r.post("mechanic/user/updateWorkModel", this::workModel);
        r.post("mechanic/user/updateLookMeOnly", this::lookMeOnly);
        r.post("mechanic/user/updateWorkTab", this::workTab);
    }

    private static JsonObject preference(JsonObject staff) {
        if (!staff.has("preference")) {
            staff.add("preference", new JsonObject());
        }
        return staff.getAsJsonObject("preference");
    }

    private Object workModel(Call call) {
        JsonObject staff = call.account();
        String model = call.query("workModel");
        if (!"SIMPLE".equals(model) && !"MANAGER".equals(model)) {
            throw Call.fail("Unknown work mode " + model);
        }
        staff.addProperty("workModel", model);
        return null;
    }

    private Object lookMeOnly(Call call) {
        JsonObject staff = call.account();
        String value = call.query("lookMeOnly");
        if (!"true".equals(value) && !"false".equals(value)) {
            throw Call.fail("lookMeOnly must be true or false");
        }
        preference(staff).addProperty("lookMeOnly", Boolean.parseBoolean(value));
        return null;
    }

    /** Body WorkTabStrBean {toDo, receiveBase}: both home tabs' switches, sent together. */
    private Object workTab(Call call) {
        JsonObject staff = call.account();
        JsonObject body = call.body();
        JsonObject saved = preference(staff);
        for (String tab : new String[]{"receiveBase", "toDo"}) {
            JsonElement e = body.get(tab);
            saved.addProperty(tab, e != null && !e.isJsonNull() && e.getAsBoolean());
        }
        return null;
    }
}
