package backend;

/**
 * One area of the app's calls (one class per area, e.g. {@link AccountArea}). An area names its
 * calls by method and path (as in ApiService, without the leading slash; "{name}" marks a path
 * parameter) and answers each from the request and the server's {@link State}.
 * Register it with one line in {@link BackendServer#registerAreas()}.
 */
public interface Area {

    void routes(Routes routes);

    /** Handles one call; returns the envelope's data (any Gson-serialisable object, or null). */
    interface Handler {
        Object handle(Call call);
    }

    /** Where an area adds its calls. */
    interface Routes {
        void get(String path, Handler handler);

        void post(String path, Handler handler);
    }
}
