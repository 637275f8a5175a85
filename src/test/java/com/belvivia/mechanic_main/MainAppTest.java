/*
 * Checks that Robolectric creates the manifest's application class as MainApp, which means the
 * app's startup ran without throwing.
 */
package com.belvivia.mechanic_main;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import com.belvivia.mechanic_main.app.MainApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {
    @Test
    public void applicationFromManifestStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
    }
}
