package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * The settings calls of the "mine" screens: checking and changing the signed-in mechanic's
 * password, moving the account to a new mobile number (with the SMS code sent to that number), the currencies on offer, the mechanic's default mileage unit, currency and language
 * (kept in the staff account's "profiles", which login and the unit defaults answer from), the
 * teaching videos of "how to use the app" and the mechanic's business card (poster).
 */
public final class SettingsArea implements Area {

    /** The currencies the server offers: code (the app's value) and symbol (its label). */
    private static final String[][] CURRENCIES = {
            {"GBP", "£"}, {"EUR", "€"}, {"USD", "$"}, {"CNY", "¥"}, {"JPY", "¥"}
    };

    @Override
    public void routes(Routes r) {
        r.post("valid/validSystemUserPassword", this::checkPassword);
        r.post("valid/updateSystemUserPassword", this::changePassword);
        r.post("auth/modifyMobile", this::changeMobile);
        r.get("auth/showCurrencySymbol", this::currencies);
        r.post("valid/updateDefaultCurrencySymbolAndMileageUnit", this::updateProfile);
        r.post("teachingVideo/listTeachingVideo_V210604", this::teachingVideos);
        r.get("profile/getMechanicPosterInfo", this::poster);
    }

    private Object checkPassword(Call call) {
        JsonObject staff = call.account();
        return staff.get("password").getAsString().equals(call.field("oldPassword"));
    }

    /**
     * The old password must be the current one and the new one at least 6 characters; the old
     * token is signed out and the answer carries a new one (RegisterAndLoginBean).
     */
    private Object changePassword(Call call) {
        JsonObject staff = call.account();
        String oldPassword = call.field("oldPassword");
        String newPassword = call.field("newPassword");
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

    /**
     * The new number must fit its area, belong to no other account and come with the last SMS code
     * sent to it (valid/sendSmsCode); the account then logs in with the new number.
     */
    private Object changeMobile(Call call) {
        JsonObject staff = call.account();
        String areaCode = call.bodyString("areaCode");
        String mobile = call.bodyString("mobile");
        JsonObject area = call.state().find("areas", "value", areaCode);
        if (area == null || mobile == null || !mobile.matches(area.get("regularExp").getAsString())) {
            throw Call.fail("Please enter a valid mobile number");
        }
        if (call.state().staffByMobile(areaCode, mobile) != null) {
            throw Call.fail("This mobile number is already registered");
        }
        String sent = call.state().smsCode(areaCode, mobile);
        if (sent == null || !sent.equals(call.bodyString("msgId") + ":" + call.bodyString("smsCode"))) {
            throw Call.fail("The verification code is wrong or has expired");
        }
        staff.addProperty("areaCode", areaCode);
        staff.addProperty("mobile", mobile);
        call.state().putSmsCode(areaCode, mobile, null);
        return null;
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

    /**
     * The business card: name, post and portrait of the signed-in mechanic, and how many car owners
     * they follow (the owners of the cars in their work orders).
     */
    private Object poster(Call call) {
        JsonObject staff = call.account();
        java.util.Set<Long> owners = new java.util.HashSet<>();
        for (com.google.gson.JsonElement e : call.state().list("workOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("staffId").getAsLong() != staff.get("id").getAsLong()) {
                continue;
            }
            JsonObject car = call.state().byId("cars", order.get("carId").getAsLong());
            if (car != null) {
                owners.add(car.get("carOwnerUserId").getAsLong());
            }
        }
        JsonObject out = new JsonObject();
        out.add("id", staff.get("id"));
        out.add("name", staff.get("staffBaseName"));
        out.add("postBaseName", staff.get("postBaseName"));
        out.add("portrait", staff.get("portrait"));
        out.addProperty("followupCarOwnerAmount", owners.size());
        return out;
    }

    /**
     * The teaching videos of a category (the seed's "teachingVideos": id, type, originalName,
     * duration in ms, fileName); the contact number is the workshop's. Each video is served by
     * FileArea under its id, with the cover frame the list loads beside it (the video's address
     * without its extension + "out.0000000.jpg"); their content is a placeholder (see placeholders).
     */
    private Object teachingVideos(Call call) {
        call.account();
        JsonObject out = new JsonObject();
        JsonObject workshop = call.state().workshop();
        out.add("contactMobile", workshop.get("contactMobile"));
        JsonArray videos = new JsonArray();
        for (JsonElement e : call.state().list("teachingVideos")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("type").getAsString().equals(call.query("type"))) {
                continue;
            }
            long id = t.get("id").getAsLong();
            String file = t.get("fileName").getAsString();
            long duration = t.get("duration").getAsLong();
            placeholders(call.state(), id, file, duration);
            JsonObject v = new JsonObject();
            v.addProperty("url", call.root() + "/oss/files/" + id + "/" + file);
            v.addProperty("duration", duration);
            v.addProperty("currentDuration", String.format("%d:%02d", duration / 60000, duration / 1000 % 60));
            v.add("originalName", t.get("originalName"));
            videos.add(v);
        }
        out.add("vedioList", videos);
        return out;
    }

    /**
     * Stands in for a teaching video's files, once: the video as an MP4 holding only its header
     * boxes (ftyp and a movie header with the duration, no tracks) and the cover as a grey JPEG.
     */
    private static void placeholders(State state, long id, String file, long duration) {
        if (state.file(id, file) != null) {
            return;
        }
        ByteBuffer mp4 = ByteBuffer.allocate(24 + 116);
        mp4.putInt(24).put("ftyp".getBytes(StandardCharsets.US_ASCII)).put("isom".getBytes(StandardCharsets.US_ASCII))
                .putInt(0x200).put("isom".getBytes(StandardCharsets.US_ASCII)).put("mp41".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt((int) duration).putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            mp4.putInt(m);
        }
        mp4.put(new byte[24]).putInt(2);
        state.putFile(id, file, mp4.array());
        BufferedImage cover = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = cover.createGraphics();
        g.setColor(new Color(0x9e9e9e));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(cover, "jpg", jpeg);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String base = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
        state.putFile(id, base + "out.0000000.jpg", jpeg.toByteArray());
    }
}
