/*
 * Backend stand-in: a small working server for the app's Retrofit calls (ApiService), for tests and
 * the start runner. JDK HttpServer + Gson on 127.0.0.1; state in memory, seeded from seed.json
 * (beside this file, copied to the test class path). Every answer is the app's envelope
 * {status, data, errorInfo} (X3BaseCallModel; status 0 = success, else errorInfo is shown); a
 * missing or unknown token is answered with HTTP 403, which HttpCallBack takes as "log in again".
 *
 * Use in a test (Robolectric, in-process):
 *     BackendServer server = BackendServer.start();              // a free port
 *     server.pointApp();                                         // the app's address settings
 *     ... drive the app's presenters/screens; wait (bounded) and idle the main looper ...
 *     server.stop();
 * url() is "http://127.0.0.1:PORT/mechanic/api-v1/", laid out like the app's own hosts
 * (AppConfig.DEFAULT_BASE_URL; the login screen saves kwParam.localUrl + "/mechanic/api-v1/" from
 * valid/showAreaCode, and every area points back here). routerUrl() is the address for the app's
 * router (AppConfig.getRouterUrl(), used by NetWorkHttp.getGeneralApi()). Calls are answered under
 * any of these prefixes. SpHelper keeps BASE_URL, BASE_SERVICE_URL, token and AREA_CODE;
 * NetWorkHttp.getApi() reads BASE_URL on every call and sends the token as Authorization.
 * The seed's mechanic: "staff" in seed.json (+44 7700900123, password garage2024); the staff code
 * for registering is the workshop's registrationCode. state() gives the data (e.g. the last SMS code
 * sent: state().smsCode(areaCode, mobile); the stand-in sends no SMS and prints the code).
 * From the command line: main([port]).
 *
 * Areas: one class per area of calls (AccountArea, ...), each registered with one line in
 * registerAreas(). A handler returns the envelope's data, or throws Call.fail(errorInfo).
 */
package backend;

import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    static final String API_PREFIX = "mechanic/api-v1/";
    static final String ROUTER_PREFIX = "router/api-v1/";

    private void registerAreas() {
        add(new LiveArea());
        add(new ImArea());
        add(new AccountArea());
        add(new ReceiveArea()); add(new WorkBaseArea()); add(new FirstCheckArea());
        add(new CameraSetArea()); add(new CarCutArea());
        add(new MainCoreArea());
        add(new CarPlanArea());
        add(new ReportArea());
        add(new DetectionArea());
        add(new SettingsArea());
        add(new SearchArea());
        add(new PlanRecordArea()); add(new VisitRankArea());
        add(new PreferenceArea());
        add(new DetectionStatsArea());
        add(new CarBindArea()); add(new GiftShareArea());
        add(new CarInfoArea());
        add(new QuickServiceArea());
        add(new FileArea());
        add(new CarCatalogArea()); add(new ProcedureArea());
        add(new TodoArea()); add(new WorkStatusArea()); add(new CrmArea()); add(new FollowupArea());
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final State state;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;
    private Heartbeat heartbeat;

    private BackendServer(State state) {
        this.state = state;
        registerAreas();
    }

    /** The port of the first start in this process, and the server last started on it. */
    private static int processPort;
    private static BackendServer current;

    /**
     * Starts with a fresh state from the seed file, on the port of this process's first start (a
     * free one the first time): the app builds some clients (the router's) once per process.
     */
    public static BackendServer start() {
        if (current != null) {
            current.stop(); // left running by a test that failed before stopping it
        }
        current = start(processPort);
        processPort = current.port();
        return current;
    }

    /** Starts on the given port (0: a free one) with a fresh state from the seed file. */
    public static BackendServer start(int port) {
        BackendServer server = new BackendServer(State.seed());
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.heartbeat = new Heartbeat(server.state);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
        server.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    /** The app's BASE_URL: "http://127.0.0.1:PORT/mechanic/api-v1/". */
    public String url() {
        return root() + "/" + API_PREFIX;
    }

    /** The app's router address (AppConfig.getRouterUrl()): "http://127.0.0.1:PORT/router/api-v1/". */
    public String routerUrl() {
        return root() + "/" + ROUTER_PREFIX;
    }

    /** The H5 (web page) address for the app's BASE_SERVICE_URL. */
    public String h5Url() {
        return root() + "/h5/mechanic/";
    }

    /** "http://127.0.0.1:PORT" */
    public String root() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Points every address setting of the app (BASE_URL, the H5 pages, the router, the texts) here. */
    public void pointApp() {
        AppConfig.saveBaseUrls(url(), h5Url());
        SpHelper.saveData("ROUTER_URL", routerUrl());
        SpHelper.saveData("LANGUAGE_BASE_URL", root() + "/");
    }

    /** The data the server answers from (read or change it in tests to set up a case). */
    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        heartbeat.stop();
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in listening on " + server.url() + " (router " + server.routerUrl() + ")");
    }

    private void add(Area area) {
        area.routes(new Area.Routes() {
            @Override
            public void get(String path, Area.Handler handler) {
                routes.add(new Route("GET", path, handler));
            }

            @Override
            public void post(String path, Area.Handler handler) {
                routes.add(new Route("POST", path, handler));
            }
        });
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Area.Handler handler;

        Route(String method, String path, Area.Handler handler) {
            this.method = method;
            this.segments = path.split("/");
            this.handler = handler;
        }

        /** The path parameters when this route takes the path, else null. */
        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].startsWith("{") && segments[i].endsWith("}")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            for (String prefix : new String[]{API_PREFIX, ROUTER_PREFIX}) {
                if (path.startsWith(prefix)) {
                    path = path.substring(prefix.length());
                    break;
                }
            }
            String[] segments = path.split("/");
            for (Route route : routes) {
                Map<String, String> params = route.match(exchange.getRequestMethod(), segments);
                if (params != null) {
                    Call call = new Call(exchange, state, root(), params, body);
                    Object data;
                    try {
                        synchronized (state) {
                            data = route.handler.handle(call);
                        }
                    } catch (Call.Refused refused) {
                        reply(exchange, refused.httpCode, envelope(refused.status, null, refused.getMessage()));
                        return;
                    }
                    if (data instanceof Call.Download) {
                        reply(exchange, (Call.Download) data);
                        return;
                    }
                    reply(exchange, 200, envelope(0, data, ""));
                    return;
                }
            }
            System.err.println("backend stand-in: no handler for " + exchange.getRequestMethod() + " /" + path);
            reply(exchange, 404, envelope(404, null, "no handler for " + exchange.getRequestMethod() + " /" + path));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, envelope(500, null, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private JsonObject envelope(int status, Object data, String errorInfo) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("data", gson.toJsonTree(data));
        o.addProperty("errorInfo", errorInfo);
        return o;
    }

    private void reply(HttpExchange exchange, Call.Download file) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", file.contentType);
        exchange.sendResponseHeaders(200, file.content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file.content);
        }
    }

    private void reply(HttpExchange exchange, int code, JsonObject envelope) throws IOException {
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
