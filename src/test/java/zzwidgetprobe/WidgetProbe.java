package zzwidgetprobe;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

// temporary local probe (widgets helper), deleted after use
@RunWith(RobolectricTestRunner.class)
public class WidgetProbe {
    @Test
    public void probe() throws Exception {
        String[] names = System.getProperty("probe.classes", "").split(",");
        StringBuilder out = new StringBuilder();
        for (String n : names) {
            if (n.isEmpty()) continue;
            AppCompatActivity act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            try {
                Class<?> c = Class.forName("com.belvivia.mechanic_base.widget." + n);
                Object o = c.getConstructor(Context.class).newInstance(act);
                if (o instanceof Dialog) ((Dialog) o).show();
                else if (o instanceof razerdp.basepopup.BasePopupWindow) ((razerdp.basepopup.BasePopupWindow) o).showPopupWindow();
                shadowOf(Looper.getMainLooper()).idle();
                out.append("OK ").append(n).append('\n');
            } catch (Throwable t) {
                Throwable r = t;
                while (r.getCause() != null && r.getCause() != r) r = r.getCause();
                StackTraceElement at = null;
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.belvivia")) { at = e; break; }
                out.append("FAIL ").append(n).append(": ").append(r).append(" at ").append(at).append('\n');
            }
        }
        java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/wprobe.txt"), out.toString().getBytes());
    }
}
