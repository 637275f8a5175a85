// Stand-in for ARouter (com.alibaba:arouter-api): the real router loads route tables made by its annotation
// processor and finds them by scanning the APK's dex files, which cannot happen on this host. This one
// reads the @Route(path = ..) annotation (com.alibaba:arouter-annotation, kept in the class files only)
// straight from the class file of each activity the manifest registers, and starts the activity whose
// path matches.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final String TAG = "ARouter";
    private static final String ROUTE_DESC = "Lcom/alibaba/android/arouter/facade/annotation/Route;";

    private static final ARouter INSTANCE = new ARouter();
    private static Application sApplication;
    private static Map<String, String> sRoutes;

    private ARouter() {
    }

    public static void init(Application application) {
        sApplication = application;
        sRoutes = null;
    }

    public static ARouter getInstance() {
        if (sApplication == null) {
            // Throws IllegalStateException here, where the library throws its own InitException
            // with this message.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return INSTANCE;
    }

    public Postcard build(String path) {
        if (path == null || !path.startsWith("/")) {
            // Only a leading slash is checked, and an IllegalArgumentException is thrown; the
            // library throws its HandlerException and also rejects a path without a group segment.
            throw new IllegalArgumentException("ARouter::Extract the default group failed, the path must be start with '/'");
        }
        return new Postcard(path);
    }

    /** Starts the activity routed at the postcard's path (for a result when requestCode >= 0); null when
     * no activity has that path. */
    public Object navigation(Context context, Postcard postcard, int requestCode) {
        // Only activities are routed here and null is always returned, whereas the library also
        // resolves fragments and providers, returns their instances, and runs interceptors first.
        String className = routes().get(postcard.getPath());
        if (className == null) {
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "]");
            // A missing route is only logged, where the library also calls a registered
            // DegradeService.
            return null;
        }
        Context current = context == null ? sApplication : context;
        Intent intent = new Intent().setClassName(current, className);
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != 0) {
            intent.setFlags(postcard.getFlags());
        }
        if (!(current instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With a requestCode but no activity this still starts the activity normally, where the
        // library only logs a warning and starts nothing.
        if (requestCode >= 0 && current instanceof Activity) {
            ((Activity) current).startActivityForResult(intent, requestCode);
        } else {
            // Starts on the calling thread, whereas the library posts the start to the main
            // thread.
            current.startActivity(intent);
        }
        if (postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1 && current instanceof Activity) {
            ((Activity) current).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
        return null;
    }

    private static synchronized Map<String, String> routes() {
        if (sRoutes != null) {
            return sRoutes;
        }
        Map<String, String> routes = new HashMap<>();
        try {
            PackageInfo info = sApplication.getPackageManager()
                    .getPackageInfo(sApplication.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    String path = routePath(activity.name);
                    if (path != null) {
                        routes.put(path, activity.name);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no package info", e);
        }
        sRoutes = routes;
        return routes;
    }

    /** The path of the class's @Route annotation, read from its class file; null when it has none. */
    private static String routePath(String className) {
        String resource = className.replace('.', '/') + ".class";
        ClassLoader loader = ARouter.class.getClassLoader();
        try (InputStream raw = loader.getResourceAsStream(resource)) {
            if (raw == null) {
                return null;
            }
            return readRoutePath(new DataInputStream(raw));
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + resource, e);
            return null;
        }
    }

    private static String readRoutePath(DataInputStream in) throws IOException {
        in.readInt();
        in.readUnsignedShort();
        in.readUnsignedShort();
        int count = in.readUnsignedShort();
        String[] utf8 = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1:
                    utf8[i] = in.readUTF();
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    in.skipNBytes(4);
                    break;
                case 5: case 6:
                    in.skipNBytes(8);
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    in.skipNBytes(2);
                    break;
                case 15:
                    in.skipNBytes(3);
                    break;
                default:
                    throw new IOException("bad constant tag " + tag);
            }
        }
        in.skipNBytes(6);
        in.skipNBytes(2L * in.readUnsignedShort());
        for (int member = 0; member < 2; member++) {
            int members = in.readUnsignedShort();
            for (int m = 0; m < members; m++) {
                in.skipNBytes(6);
                skipAttributes(in);
            }
        }
        int attributes = in.readUnsignedShort();
        for (int a = 0; a < attributes; a++) {
            String name = utf8[in.readUnsignedShort()];
            int length = in.readInt();
            if ("RuntimeInvisibleAnnotations".equals(name) || "RuntimeVisibleAnnotations".equals(name)) {
                int annotations = in.readUnsignedShort();
                for (int n = 0; n < annotations; n++) {
                    String type = utf8[in.readUnsignedShort()];
                    int pairs = in.readUnsignedShort();
                    for (int p = 0; p < pairs; p++) {
                        String element = utf8[in.readUnsignedShort()];
                        int valueTag = in.readUnsignedByte();
                        if (ROUTE_DESC.equals(type) && "path".equals(element) && valueTag == 's') {
                            return utf8[in.readUnsignedShort()];
                        }
                        skipElementValue(in, valueTag);
                    }
                }
            } else {
                in.skipNBytes(length);
            }
        }
        return null;
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        int attributes = in.readUnsignedShort();
        for (int a = 0; a < attributes; a++) {
            in.skipNBytes(2);
            in.skipNBytes(in.readInt() & 0xffffffffL);
        }
    }

    private static void skipElementValue(DataInputStream in, int tag) throws IOException {
        switch (tag) {
            case 'e':
                in.skipNBytes(4);
                break;
            case '@':
                in.skipNBytes(2);
                int pairs = in.readUnsignedShort();
                for (int p = 0; p < pairs; p++) {
                    in.skipNBytes(2);
                    skipElementValue(in, in.readUnsignedByte());
                }
                break;
            case '[':
                int values = in.readUnsignedShort();
                for (int v = 0; v < values; v++) {
                    skipElementValue(in, in.readUnsignedByte());
                }
                break;
            default:
                in.skipNBytes(2);
                break;
        }
    }
}
