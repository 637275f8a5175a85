package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * The start and account calls: area codes, SMS codes, login/logout, register and its checks, reset
 * password, staff info, unit/currency defaults, brand mechanic config, heartbeat token, the
 * workshop's remaining validity, the IM user signature and the version check.
 * Accounts are the "staff" of seed.json; the workshop's "validUntil" is its licence: past that day no
 * one logs in or registers, and the remaining days are counted from it.
 */
public final class AccountArea implements Area {

    private final Random random = new Random();

    @Override
    public void routes(Routes r) {
        r.get("valid/showAreaCode", this::areaCodes);
        r.post("valid/sendSmsCode", this::sendSmsCode);
        r.post("auth/validSMSCodeForApp", this::verifySmsCode);
        r.post("auth/validSmsCodeForRestPassword", this::verifySmsCode);
        r.post("auth/validMobileForRegister", this::validMobileForRegister);
        r.get("auth/validMobileForRestPassword", this::validMobileForResetPassword);
        r.post("auth/preRegisterByRegistrationCode", this::preRegister);
        r.post("auth/registerAndLoginByRegistrationCode", this::register);
        r.post("auth/login", this::login);
        r.post("auth/logout", this::logout);
        r.post("auth/resetPassword", this::resetPassword);
        r.get("circleMessage/generateUserSig/{userId}", this::userSig);
        r.get("mechanic/getStaffInfo2", this::staffInfo);
        r.get("valid/getDefaultCurrencySymbolAndMileageUnit", this::defaultUnit);
        r.get("mechanic/getBrandMechConfig", call -> {
            call.account();
            return call.state().workshop().get("brandMechConfig");
        });
        r.get("heartbeat/getHeartbeatToken", this::heartbeatToken);
        r.get("mechanic/getRemaindValidityDaysAndMobile", this::validity);
        r.get("auth/getLatestAppVersion", this::latestVersion);
    }

    // ---- areas and SMS codes

    private Object areaCodes(Call call) {
        JsonArray areas = new JsonArray();
        for (JsonElement e : call.state().list("areas")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject kw = new JsonObject();
            // every area is served by this one server; the app saves BASE_URL = localUrl +
            // "/mechanic/api-v1/" and BASE_SERVICE_URL = h5LocalUrl + "/mechanic/"
            kw.addProperty("localUrl", call.root());
            kw.addProperty("h5LocalUrl", call.root() + "/h5");
            kw.addProperty("regularExp", a.get("regularExp").getAsString());
            kw.addProperty("resourceUrl", "");
            JsonObject out = new JsonObject();
            out.addProperty("label", a.get("label").getAsString());
            out.addProperty("value", a.get("value").getAsString());
            out.add("kwParam", kw);
            areas.add(out);
        }
        return areas;
    }

    /** Why this phone number does not fit its area's pattern, or null when it does. */
    private static String mobileProblem(Call call, String areaCode, String mobile) {
        JsonObject area = call.state().find("areas", "value", areaCode);
        if (area == null) {
            return "Unknown area code " + areaCode;
        }
        if (mobile == null || !Pattern.matches(area.get("regularExp").getAsString(), mobile)) {
            return "Please enter a valid mobile number";
        }
        return null;
    }

    /** Refuses a phone number that does not fit its area's pattern. */
    private static void checkMobile(Call call, String areaCode, String mobile) {
        String problem = mobileProblem(call, areaCode, mobile);
        if (problem != null) {
            throw Call.fail(problem);
        }
    }

    private Object sendSmsCode(Call call) {
        String areaCode = call.bodyString("areaCode");
        String mobile = call.bodyString("mobile");
        checkMobile(call, areaCode, mobile);
        String code = String.format("%06d", random.nextInt(1000000));
        String msgId = Long.toString(call.state().nextId());
        call.state().putSmsCode(areaCode, mobile, msgId + ":" + code);
        // no SMS is sent: the code is printed for whoever runs the stand-in
        System.out.println("backend stand-in: SMS code for " + areaCode + " " + mobile + ": " + code);
        JsonObject msg = new JsonObject();
        msg.addProperty("msg_id", msgId);
        return msg;
    }

    /** Whether the body's msgId and smsCode are the last ones sent to its phone. */
    private static boolean smsCodeMatches(Call call) {
        String sent = call.state().smsCode(call.bodyString("areaCode"), call.bodyString("mobile"));
        return sent != null && sent.equals(call.bodyString("msgId") + ":" + call.bodyString("smsCode"));
    }

    private static JsonObject check(boolean legal, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("legal", legal);
        o.addProperty("message", message);
        o.addProperty("registionOver", false);
        return o;
    }

    private Object verifySmsCode(Call call) {
        boolean ok = smsCodeMatches(call);
        return check(ok, ok ? "Verification code accepted" : "The verification code is wrong or has expired");
    }

    // ---- register and its checks

    private Object validMobileForRegister(Call call) {
        String areaCode = call.query("areaCode");
        String mobile = call.query("mobile");
        String problem = mobileProblem(call, areaCode, mobile);
        if (problem != null) {
            return check(false, problem);
        }
        boolean taken = call.state().staffByMobile(areaCode, mobile) != null;
        return check(!taken, taken ? "This mobile number is already registered" : "");
    }

    private Object validMobileForResetPassword(Call call) {
        String areaCode = call.query("areaCode");
        String mobile = call.query("mobile");
        String problem = mobileProblem(call, areaCode, mobile);
        if (problem != null) {
            return check(false, problem);
        }
        boolean known = call.state().staffByMobile(areaCode, mobile) != null;
        return check(known, known ? "" : "This mobile number is not registered");
    }

    /** Remaining days of the workshop's licence (negative once it has run out). */
    private static long validDays(Call call) {
        LocalDate until = LocalDate.parse(call.state().workshop().get("validUntil").getAsString());
        return ChronoUnit.DAYS.between(LocalDate.now(), until);
    }

    private static void checkLicence(Call call) {
        if (validDays(call) < 0) {
            throw Call.fail("The workshop's service period has ended; please contact "
                    + call.state().workshop().get("contactMobile").getAsString());
        }
    }

    private static long staffCount(Call call) {
        return call.state().list("staff").size();
    }

    private Object preRegister(Call call) {
        JsonObject workshop = call.state().workshop();
        JsonObject result;
        if (!workshop.get("registrationCode").getAsString().equals(call.bodyString("registrationCode"))) {
            result = check(false, "The staff code is not valid");
        } else if (validDays(call) < 0) {
            result = check(false, "The workshop's service period has ended");
        } else {
            result = check(true, "");
            result.addProperty("registionOver", staffCount(call) >= workshop.get("staffLimit").getAsLong());
        }
        return result;
    }

    private Object register(Call call) {
        State state = call.state();
        JsonObject workshop = state.workshop();
        String areaCode = call.bodyString("areaCode");
        String mobile = call.bodyString("mobile");
        String password = call.bodyString("password");
        checkMobile(call, areaCode, mobile);
        if (!smsCodeMatches(call)) {
            throw Call.fail("The verification code is wrong or has expired");
        }
        if (!workshop.get("registrationCode").getAsString().equals(call.bodyString("registrationCode"))) {
            throw Call.fail("The staff code is not valid");
        }
        checkLicence(call);
        if (staffCount(call) >= workshop.get("staffLimit").getAsLong()) {
            throw Call.fail("The workshop has no free staff places");
        }
        if (state.staffByMobile(areaCode, mobile) != null) {
            throw Call.fail("This mobile number is already registered");
        }
        if (password == null || password.length() < 6) {
            throw Call.fail("The password must have at least 6 characters");
        }
        long id = state.nextId();
        JsonObject staff = new JsonObject();
        staff.addProperty("id", id);
        staff.addProperty("areaCode", areaCode);
        staff.addProperty("mobile", mobile);
        staff.addProperty("password", password);
        staff.addProperty("staffBaseName", mobile);
        staff.addProperty("postBaseName", "Mechanic");
        staff.addProperty("role", "MECHANIC");
        staff.addProperty("portrait", "");
        staff.addProperty("timIdentifier", "mechanic_" + id);
        staff.addProperty("workModel", "SIMPLE");
        staff.addProperty("firstLogin", true);
        JsonObject profiles = new JsonObject();
        profiles.add("defaultCurrencySymbol", workshop.get("defaultCurrencySymbol"));
        profiles.add("defaultCurrencySymbolSymbol", workshop.get("defaultCurrencySymbolSymbol"));
        profiles.add("defaultMileageUnit", workshop.get("defaultMileageUnit"));
        profiles.add("language", workshop.get("language"));
        staff.add("profiles", profiles);
        state.list("staff").add(staff);
        state.putSmsCode(areaCode, mobile, null);
        return signIn(call, staff);
    }

    // ---- login, logout, reset password

    /** Signs the account in and answers as RegisterAndLoginBean. */
    private static JsonObject signIn(Call call, JsonObject staff) {
        JsonObject out = new JsonObject();
        out.addProperty("token", call.state().signIn(staff));
        out.add("userId", staff.get("id"));
        out.add("staffBaseName", staff.get("staffBaseName"));
        out.add("staffPortrait", staff.get("portrait"));
        out.add("timIdentifier", staff.get("timIdentifier"));
        out.add("role", staff.get("role"));
        out.add("workModel", staff.get("workModel"));
        out.add("firstLogin", staff.get("firstLogin"));
        out.add("profiles", staff.get("profiles"));
        staff.addProperty("firstLogin", false);
        return out;
    }

    private Object login(Call call) {
        JsonObject staff = call.state().staffByMobile(call.bodyString("areaCode"), call.bodyString("mobile"));
        if (staff == null) {
            throw Call.fail("This mobile number is not registered");
        }
        if (!staff.get("password").getAsString().equals(call.bodyString("password"))) {
            throw Call.fail("Wrong mobile number or password");
        }
        checkLicence(call);
        return signIn(call, staff);
    }

    private Object logout(Call call) {
        call.account();
        call.state().signOut(call.token());
        return null;
    }

    private Object resetPassword(Call call) {
        String areaCode = call.bodyString("areaCode");
        String mobile = call.bodyString("mobile");
        String password = call.bodyString("password");
        JsonObject staff = call.state().staffByMobile(areaCode, mobile);
        if (staff == null) {
            throw Call.fail("This mobile number is not registered");
        }
        if (!smsCodeMatches(call)) {
            throw Call.fail("The verification code is wrong or has expired");
        }
        if (password == null || password.length() < 6) {
            throw Call.fail("The password must have at least 6 characters");
        }
        staff.addProperty("password", password);
        call.state().putSmsCode(areaCode, mobile, null);
        return null;
    }

    private Object userSig(Call call) {
        JsonObject staff = call.account();
        String userId = call.path("userId");
        if (!staff.get("timIdentifier").getAsString().equals(userId)) {
            throw Call.fail("No IM account " + userId + " for this user");
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((userId + ":" + call.token()).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- signed-in account

    private static long count(Call call, String list, String field, long value, String exceptField, String exceptValue) {
        long n = 0;
        for (JsonElement e : call.state().list(list)) {
            JsonObject o = e.getAsJsonObject();
            JsonElement f = o.get(field);
            if (f == null || f.isJsonNull() || f.getAsLong() != value) {
                continue;
            }
            JsonElement x = exceptField == null ? null : o.get(exceptField);
            if (x != null && !x.isJsonNull() && x.getAsString().equals(exceptValue)) {
                continue;
            }
            n++;
        }
        return n;
    }

    private Object staffInfo(Call call) {
        JsonObject staff = call.account();
        long id = staff.get("id").getAsLong();
        JsonObject workshop = call.state().workshop();
        double income = 0;
        long open = 0;
        for (JsonElement e : call.state().list("workOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("staffId").getAsLong() == id && o.get("status").getAsLong() == ReceiveArea.COMPLETED && o.has("amount")) {
                income += o.get("amount").getAsDouble();
            }
            if (o.get("staffId").getAsLong() == id && o.get("status").getAsLong() != ReceiveArea.COMPLETED && o.get("status").getAsLong() != ReceiveArea.CANCELLED) {
                open++;
            }
        }
        JsonObject out = new JsonObject();
        out.add("staffBaseName", staff.get("staffBaseName"));
        out.add("postBaseName", staff.get("postBaseName"));
        out.add("portrait", staff.get("portrait"));
        out.add("timIdentifier", staff.get("timIdentifier"));
        out.add("mobile", staff.get("mobile"));
        out.add("storeBaseName", workshop.get("storeBaseName"));
        out.add("brandLogoImgUrl", workshop.get("brandLogoImgUrl"));
        out.addProperty("totalIncome", Math.round(income * 100) / 100.0);
        // open work orders: neither completed nor cancelled
        out.addProperty("taskAmount", open);
        out.addProperty("toDoAmount", count(call, "todos", "staffId", id, "completed", "true"));
        out.addProperty("toDoRemindAmount", count(call, "todos", "staffId", id, "read", "true"));
        // the mechanic's recordings, and those not yet related to an order (PlanRecordArea)
        long sounds = count(call, "sounds", "staffBaseId", id, null, null);
        long related = 0;
        for (JsonElement e : call.state().list("sounds")) {
            related += e.getAsJsonObject().get("staffBaseId").getAsLong() == id && e.getAsJsonObject().has("receiveBaseId") ? 1 : 0;
        }
        out.addProperty("soundAmount", sounds);
        out.addProperty("soundUnSynAmount", sounds - related);
        // the cars the plan screen lists this month (PlanRecordArea.due)
        long planCars = 0;
        for (JsonElement e : call.state().list("cars")) {
            planCars += PlanRecordArea.due(call, e.getAsJsonObject(), 1).size() > 0 ? 1 : 0;
        }
        out.addProperty("maintencenPlanAmount", planCars);
        // the mechanic's appointment clues still to come (VisitRankArea.saveClue)
        long clues = 0;
        for (JsonElement e : call.state().list("communications")) {
            JsonObject c = e.getAsJsonObject();
            clues += "APPOINTMENT_CLUE".equals(Json.text(c, "visitType")) && Json.number(c, "staffId") == id
                    && Json.text(c, "aspirationDate").compareTo(LocalDate.now().toString()) >= 0 ? 1 : 0;
        }
        out.addProperty("appointmentClueAmount", clues);
        // the work records not finished: the open work orders
        out.add("workRecordUnAmount", out.get("taskAmount"));
        return out;
    }

    /** The signed-in account's units; before login, the workshop's. */
    private Object defaultUnit(Call call) {
        JsonObject staff = call.state().accountForToken(call.token());
        JsonObject from = staff != null ? staff.getAsJsonObject("profiles") : call.state().workshop();
        JsonObject out = new JsonObject();
        out.add("defaultCurrencySymbol", from.get("defaultCurrencySymbol"));
        out.add("defaultCurrencySymbolSymbol", from.get("defaultCurrencySymbolSymbol"));
        out.add("defaultMileageUnit", from.get("defaultMileageUnit"));
        return out;
    }

    private Object heartbeatToken(Call call) {
        call.account();
        JsonObject out = new JsonObject();
        out.addProperty("serverIp", InetAddress.getLoopbackAddress().getHostAddress()); // where Heartbeat listens
        out.addProperty("serverPort", call.state().heartbeatPort());
        out.addProperty("token", call.state().heartbeatToken(call.token()));
        return out;
    }

    private Object validity(Call call) {
        call.account();
        JsonObject out = new JsonObject();
        out.addProperty("remaindVailidDays", Math.max(0, validDays(call)));
        out.add("contactMobile", call.state().workshop().get("contactMobile"));
        return out;
    }

    /** The highest published version for the platform and product asked. */
    private Object latestVersion(Call call) {
        JsonObject latest = null;
        for (JsonElement e : call.state().list("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("platform").getAsString().equals(call.query("platform"))
                    && v.get("product").getAsString().equals(call.query("product"))
                    && (latest == null || compareVersions(v.get("appVersion").getAsString(), latest.get("appVersion").getAsString()) > 0)) {
                latest = v;
            }
        }
        if (latest == null) {
            throw Call.fail("No version published for " + call.query("platform") + " " + call.query("product"));
        }
        return latest;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
