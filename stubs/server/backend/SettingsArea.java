package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The settings calls of the "mine" screens: checking and changing the signed-in mechanic's
 * password, the currencies on offer, the mechanic's default mileage unit, currency and language
 * (kept in the staff account's "profiles", which login and the unit defaults answer from), and the
 * teaching videos of "how to use the app".
 */
public final class SettingsArea implements Area {

    /** The currencies the server offers: code (the app's value) and symbol (its label). */
    private static final String[][] CURRENCIES = {
            {"GBP", "£"}, {"EUR", "€"}, {"USD", "$"}, {"CNY", "¥"}, {"JPY", "¥"}
    };

    @Override
    public void routes(Routes r) {
        r.get("valid/validSystemUserPassword", this::checkPassword);
        r.get("valid/updateSystemUserPassword", this::changePassword);
        r.get("auth/showCurrencySymbol", this::currencies);
        r.post("valid/updateDefaultCurrencySymbolAndMileageUnit", this::updateProfile);
        r.post("teachingVideo/listTeachingVideo_V210604", this::teachingVideos);
    }

    private Object checkPassword(Call call) {
        JsonObject staff = call.account();
        return staff.get("password").getAsString().equals(call.query("oldPassword"));
    }

    /**
     * The old password must be the current one and the new one at least 6 characters; the old
     * token is signed out and the answer carries a new one (RegisterAndLoginBean).
     */
    private Object changePassword(Call call) {
        JsonObject staff = call.account();
        String oldPassword = call.query("oldPassword");
        String newPassword = call.query("newPassword");
        if (!staff.get("password").getAsString().equals(oldPassword)) {
            throw Call.fail("The old password is wrong");
        }
        if (newPassword == null || newPassword.length() < 6) {
            throw Call.fail("The password must have at least 6 characters");
        }
        staff.addProperty("password", newPassword);
        call.state().signOut(call.token());
        JsonObject out = new JsonObject();
        out.addProperty("token", call.state().signIn(staff));
        out.add("userId", staff.get("id"));
        out.add("staffBaseName", staff.get("staffBaseName"));
        return out;
    }

    private Object currencies(Call call) {
        call.account();
        JsonArray out = new JsonArray();
        for (String[] c : CURRENCIES) {
            JsonObject o = new JsonObject();
            o.addProperty("label", c[1]);
            o.addProperty("value", c[0]);
            out.add(o);
        }
        return out;
    }

    /**
     * label is the new value, value names the setting: defaultMileageUnit ("km" or "mi"),
     * defaultCurrencySymbol (a currency code from the list) or language ("en-GB", ...).
     */
    private Object updateProfile(Call call) {
        JsonObject staff = call.account();
        String label = call.query("label");
        String setting = call.query("value");
        if (label == null || label.isEmpty()) {
            throw Call.fail("No value given");
        }
        JsonObject profiles = staff.getAsJsonObject("profiles");
        if ("defaultMileageUnit".equals(setting)) {
            if (!label.equals("km") && !label.equals("mi")) {
                throw Call.fail("Unknown mileage unit " + label);
            }
            profiles.addProperty("defaultMileageUnit", label);
        } else if ("defaultCurrencySymbol".equals(setting)) {
            String symbol = null;
            for (String[] c : CURRENCIES) {
                if (c[0].equals(label)) {
                    symbol = c[1];
                }
            }
            if (symbol == null) {
                throw Call.fail("Unknown currency " + label);
            }
            profiles.addProperty("defaultCurrencySymbol", label);
            profiles.addProperty("defaultCurrencySymbolSymbol", symbol);
        } else if ("language".equals(setting)) {
            profiles.addProperty("language", label);
        } else {
            throw Call.fail("Unknown setting " + setting);
        }
        return null;
    }

    /** The teaching videos of a category; the contact number is the workshop's. */
    private Object teachingVideos(Call call) {
        call.account();
        JsonObject out = new JsonObject();
        JsonObject workshop = call.state().workshop();
        out.add("contactMobile", workshop.get("contactMobile"));
        JsonArray videos = new JsonArray();
        if ("INTELLIGENT_TECHNICIAN".equals(call.query("type"))) {
            String[] names = {"Logging in", "Creating a service order", "Taking photos"};
            for (int i = 0; i < names.length; i++) {
                JsonObject v = new JsonObject();
                v.addProperty("url", call.root() + "/videos/teaching-" + (i + 1) + ".mp4");
                v.addProperty("duration", 60000L * (i + 1));
                v.addProperty("originalName", names[i]);
                videos.add(v);
            }
        }
        out.add("vedioList", videos);
        return out;
    }
}
