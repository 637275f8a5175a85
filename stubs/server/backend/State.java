package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's data, in memory: the seed file (seed.json beside this class: a workshop, staff
 * accounts, car owners, cars, work orders, detection items...) as a JSON tree that handlers read and
 * change, plus the signed-in tokens, sent SMS codes and the content of uploaded files. One State
 * per server; handlers run one at a time (BackendServer holds its lock).
 */
public final class State {

    public static final String SEED = "backend/seed.json";

    private final JsonObject root;
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> heartbeatTokens = new HashMap<>();
    private final Map<Long, Long> onlineSince = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int heartbeatPort;
    private long lastId;

    State(JsonObject root) {
        this.root = root;
        lastId = Math.max(100000, maxId(root));
    }

    /** A fresh state from the seed file on the class path. */
    public static State seed() {
        try (InputStream in = State.class.getClassLoader().getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IllegalStateException(SEED + " is not on the class path");
            }
            return new State(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long maxId(JsonElement e) {
        long max = 0;
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (f.getKey().equals("id") && f.getValue().isJsonPrimitive() && f.getValue().getAsJsonPrimitive().isNumber()) {
                    max = Math.max(max, f.getValue().getAsLong());
                } else {
                    max = Math.max(max, maxId(f.getValue()));
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                max = Math.max(max, maxId(item));
            }
        }
        return max;
    }

    /** The whole data tree. */
    public JsonObject root() {
        return root;
    }

    /** The workshop (store) the accounts belong to. */
    public JsonObject workshop() {
        return root.getAsJsonObject("workshop");
    }

    /** A named list of the data ("staff", "carOwners", "cars", "workOrders"...), created empty if absent. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The first item of a list whose field equals value (compared as text), or null. */
    public JsonObject find(String list, String field, Object value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            JsonElement f = o.get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** The item of a list with this id, or null. */
    public JsonObject byId(String list, long id) {
        return find(list, "id", id);
    }

    /** A new id, above every id in the data. */
    public long nextId() {
        return ++lastId;
    }

    /** Keeps the content of a file uploaded under this id and name (served back by FileArea). */
    public void putFile(long id, String fileName, byte[] content) {
        files.put(id + "/" + fileName, content);
    }

    /** The content of the file uploaded under this id and name, or null. */
    public byte[] file(long id, String fileName) {
        return files.get(id + "/" + fileName);
    }

    /** The staff account with this area code and mobile, or null. */
    public JsonObject staffByMobile(String areaCode, String mobile) {
        for (JsonElement e : list("staff")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("areaCode").getAsString().equals(areaCode) && s.get("mobile").getAsString().equals(mobile)) {
                return s;
            }
        }
        return null;
    }

    /** Signs the account in: a new token for it. */
    public String signIn(JsonObject staff) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, staff.get("id").getAsLong());
        return token;
    }

    public void signOut(String token) {
        tokens.remove(token);
    }

    /** The staff account a token was given to, or null. */
    public JsonObject accountForToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : byId("staff", id);
    }

    /** Remembers the code sent to a phone (the stand-in sends no SMS; tests read it here). */
    public void putSmsCode(String areaCode, String mobile, String code) {
        smsCodes.put(areaCode + mobile, code);
    }

    /** The last code sent to a phone, or null. */
    public String smsCode(String areaCode, String mobile) {
        return smsCodes.get(areaCode + mobile);
    }

    /** The UDP port of the heartbeat responder (see Heartbeat). */
    public int heartbeatPort() {
        return heartbeatPort;
    }

    void setHeartbeatPort(int port) {
        heartbeatPort = port;
    }

    /** A new heartbeat token for a signed-in session (its login token). */
    public String heartbeatToken(String loginToken) {
        String token = UUID.randomUUID().toString();
        heartbeatTokens.put(token, loginToken);
        return token;
    }

    /** Whether a heartbeat token was given out for a session that is still signed in. */
    public boolean isHeartbeatToken(String token) {
        String loginToken = heartbeatTokens.get(token);
        return loginToken != null && accountForToken(loginToken) != null;
    }

    /** Records the staff of a valid heartbeat token online (the last heartbeat's time). */
    void markOnline(String heartbeatToken) {
        JsonObject staff = isHeartbeatToken(heartbeatToken) ? accountForToken(heartbeatTokens.get(heartbeatToken)) : null;
        if (staff != null) {
            onlineSince.put(staff.get("id").getAsLong(), System.currentTimeMillis());
        }
    }

    /** Whether a staff's heartbeat came within the last minute (the app pings every 30 s). */
    public boolean isOnline(long staffId) {
        Long last = onlineSince.get(staffId);
        return last != null && System.currentTimeMillis() - last < 60_000;
    }
}
