package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as a handler sees it: query and path parameters, the JSON body, the headers the app
 * sends (NetWorkHttp: Authorization = token, MileageUnit, CurrencyCode, Accept-Language...), the
 * server state and the signed-in account.
 */
public final class Call {

    /**
     * A refused call: answered as the envelope {status, errorInfo} with HTTP 200 (the app shows
     * errorInfo), or, for token errors, with an HTTP error code the app's HttpCallBack reads.
     */
    public static final class Refused extends RuntimeException {
        final int status;
        final int httpCode;

        Refused(int status, int httpCode, String errorInfo) {
            super(errorInfo);
            this.status = status;
            this.httpCode = httpCode;
        }
    }

    /** A file a handler answers as it is, outside the envelope (see FileArea). */
    public static final class Download {
        final String contentType;
        final byte[] content;

        public Download(String contentType, byte[] content) {
            this.contentType = contentType;
            this.content = content;
        }
    }

    /** Business status the stand-in uses for a refused call. */
    public static final int FAILED = 1;
    /** HttpCallBack treats HTTP 403 like its token codes: clears the token and goes to login. */
    public static final int HTTP_TOKEN_ERROR = 403;

    private final HttpExchange exchange;
    private final State state;
    private final String root;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, List<String>> queryLists = new LinkedHashMap<>();
    private final Map<String, String> pathParams;
    private final byte[] body;
    private JsonElement json;

    Call(HttpExchange exchange, State state, String root, Map<String, String> pathParams, byte[] body) {
        this.exchange = exchange;
        this.state = state;
        this.root = root;
        this.pathParams = pathParams;
        this.body = body;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                query.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                queryLists.computeIfAbsent(name, k -> new ArrayList<>()).add(query.get(name));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public State state() {
        return state;
    }

    /** The server's own host address, "http://127.0.0.1:PORT" (no slash at the end). */
    public String root() {
        return root;
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A query parameter, or null when absent. */
    public String query(String name) {
        return query.get(name);
    }

    /** Every value of a repeated query parameter (a Retrofit array), in order. */
    public List<String> queryAll(String name) {
        return queryLists.getOrDefault(name, new ArrayList<>());
    }

    public long queryLong(String name, long whenAbsent) {
        String v = query(name);
        return v == null || v.isEmpty() ? whenAbsent : Long.parseLong(v);
    }

    public boolean queryBool(String name, boolean whenAbsent) {
        String v = query(name);
        return v == null || v.isEmpty() ? whenAbsent : Boolean.parseBoolean(v);
    }

    /** A "{name}" segment of the route's path. */
    public String path(String name) {
        return pathParams.get(name);
    }

    /** A field of a form body (application/x-www-form-urlencoded), or null when absent. */
    public String field(String name) {
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                return decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    public byte[] bodyBytes() {
        return body;
    }

    /** The one file of a multipart body: its name and bytes. */
    public static final class FilePart {
        public final String fileName;
        public final byte[] data;

        FilePart(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** The file of the multipart body; refused with missing when there is none, with empty when it has no bytes. */
    public FilePart filePart(String missing, String empty) {
        String contentType = header("Content-Type");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int nameAt = text.indexOf("filename=\"");
        if (contentType == null || !contentType.startsWith("multipart/") || nameAt < 0) {
            throw fail(missing);
        }
        String fileName = text.substring(nameAt + 10, text.indexOf('"', nameAt + 10));
        int dataAt = text.indexOf("\r\n\r\n", nameAt) + 4;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        int dataEnd = text.indexOf("\r\n" + boundary, dataAt);
        if (dataAt < 4 || dataEnd <= dataAt) {
            throw fail(empty);
        }
        return new FilePart(fileName, Arrays.copyOfRange(body, dataAt, dataEnd));
    }

    /** The request body as JSON (JsonNull when empty). */
    public JsonElement json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            json = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
        }
        return json;
    }

    /** The request body as a JSON object (empty when there is no body). */
    public JsonObject body() {
        JsonElement e = json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A string field of the body, or null. */
    public String bodyString(String name) {
        JsonElement e = body().get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The token the app sends in Authorization (empty when not signed in). */
    public String token() {
        String t = header("Authorization");
        return t == null ? "" : t;
    }

    /**
     * The staff account the token belongs to; a missing or unknown token refuses the call with
     * the HTTP code the app takes for an invalid token.
     */
    public JsonObject account() {
        JsonObject staff = state.accountForToken(token());
        if (staff == null) {
            throw new Refused(FAILED, HTTP_TOKEN_ERROR, "token invalid");
        }
        return staff;
    }

    /** Refuses the call: the app gets {status: FAILED, errorInfo}. */
    public static Refused fail(String errorInfo) {
        return new Refused(FAILED, 200, errorInfo);
    }

    /** Refuses the call with HTTP 404: what it asks for does not exist. */
    public static Refused notFound(String errorInfo) {
        return new Refused(404, 404, errorInfo);
    }

    /** Refuses the call with a given business status. */
    public static Refused fail(int status, String errorInfo) {
        return new Refused(status, 200, errorInfo);
    }
}
