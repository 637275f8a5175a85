/*
 * Checks the choosers for mileage unit, currency and language that the settings page opens. For
 * each choice it checks the value kept in SpHelper and the profile on the signed-in server; for a
 * language it also checks the applied locale and the text pack held in AppManager.extraParams.
 * Screens are opened from the intents the settings page actually starts, so the extras passed are
 * checked too. forgetTexts clears the static pack after every test, so later tests see the app's
 * own strings.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.launcher.SplashActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import backend.State;

/**
 * The choosers the settings page (X3SetContainerActivity) opens: mileage unit and currency
 * (X3MileChangeActivity, type 0 and 1) and language (X3MyLanguageActivity). A choice is kept on the device (the headers
 * the app sends read it) and on the mechanic's profile on the server; a language also brings the server's texts in it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void forgetTexts() {
        // the server's texts stay in a static field: later tests read the app's own strings
        AppManager.extraParams = null;
    }

    @Test
    public void choosingAUnitKeepsItOnTheDeviceAndTheProfile() {
        // the workshop's unit, from the sign-in, in the form the chooser writes
        assertEquals("mi", SpHelper.getData("MileageUnit", "km"));
        X3MileChangeActivity page = open(0);
        clickRow(page, 0); // "Kilometres (km)"
        // The chooser finishes once the choice is saved.
        waitFor(page::isFinishing);
        assertEquals("km", SpHelper.getData("MileageUnit", "km"));
        assertEquals("km", profile().get("defaultMileageUnit").getAsString());
    }

    @Test
    public void choosingACurrencyFromTheServerListKeepsCodeAndSymbol() {
        X3MileChangeActivity page = open(1);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rl_mile);
        // The currency list comes from the server, and all five entries must arrive before a row
        // is tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        clickRow(page, 1); // EUR €
        waitFor(page::isFinishing);
        // MoneyUnit holds the code and MoneyCode holds the symbol, and the profile mirrors both.
        assertEquals("EUR", SpHelper.getData("MoneyUnit", ""));
        assertEquals("€", SpHelper.getData("MoneyCode", ""));
        assertEquals("EUR", profile().get("defaultCurrencySymbol").getAsString());
        assertEquals("€", profile().get("defaultCurrencySymbolSymbol").getAsString());
    }

    @Test
    public void choosingGermanShowsGermanTextsAndKeepsItOnTheProfile() {
        X3SetContainerActivity settings = Robolectric.buildActivity(X3SetContainerActivity.class).setup().get();
        settings.findViewById(R.id.ll_change_version).performClick();
        // nextScreen skips intents with no component, so a permission request started in between
        // does not end up here.
        Intent intent = nextScreen();
        assertEquals(X3MyLanguageActivity.class.getName(), intent.getComponent().getClassName());
        X3MyLanguageActivity page = Robolectric.buildActivity(X3MyLanguageActivity.class, intent).setup().get();
        page.findViewById(R.id.ll_de).performClick();
        // The profile stores the language as "de-DE", and the app's locale becomes de with country
        // DE.
        waitFor(() -> "de-DE".equals(profile().get("language").getAsString()));
        Locale applied = LanguageUtiles.getAppLocale(app).locale;
        assertEquals("de", applied.getLanguage());
        assertEquals("DE", applied.getCountry());
        // the app restarts from its splash screen, with the German texts the server sent for its strings
        Intent[] restart = {null};
        waitFor(() -> (restart[0] = nextScreen()) != null);
        assertEquals(SplashActivity.class.getName(), restart[0].getComponent().getClassName());
        // until the German pack lands the app keeps the pack it loaded before (the login screen's English one)
        waitFor(this::germanPackLoaded);
        X3SetContainerActivity again = Robolectric.buildActivity(X3SetContainerActivity.class).setup().get();
        assertEquals("Einstellungen", ((TextView) again.findViewById(R.id.tv_title)).getText().toString());
        // The rebuilt page must show German for several rows, not only its title.
        assertTrue(Jobs.texts(again.getWindow().getDecorView()).containsAll(List.of("Profilbild", "Konto und Sicherheit", "Fotoqualität", "Arbeitsmodus", "Abmelden")));
        again.findViewById(R.id.ll_change_version).performClick();
        X3MyLanguageActivity languages = Jobs.opened(X3MyLanguageActivity.class);
        assertEquals("Sprache", ((TextView) languages.findViewById(R.id.tv_title)).getText().toString());
        // the mine tab's rows
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        idle();
        assertTrue(Jobs.texts(main.getWindow().getDecorView()).containsAll(List.of("Meine Rechnung", "Wartungsplan", "Arbeitsprotokoll", "Rangliste")));
    }

    @Test
    public void settingsShowTheUnitsWithoutASavedMobile() {
        // Even with an empty saved mobile, the settings page must still show the stored unit "mi".
        SpHelper.saveData("mobile", "");
        X3SetContainerActivity settings = Robolectric.buildActivity(X3SetContainerActivity.class).setup().get();
        assertEquals("mi", ((TextView) settings.findViewById(R.id.select_miles)).getText().toString());
    }

    /** Opens the chooser from the settings page's mileage (type 0) or currency (type 1) row. */
    private X3MileChangeActivity open(int type) {
        X3SetContainerActivity settings = Robolectric.buildActivity(X3SetContainerActivity.class).setup().get();
        // The type picks the row to tap: 0 for mileage, 1 for currency.
        settings.findViewById(type == 0 ? R.id.ll_change_miles : R.id.ll_change_money).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(X3MileChangeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", -1));
        // visible() attaches the window, and the idle lets the list's first data load before rows
        // are tapped.
        X3MileChangeActivity page = Robolectric.buildActivity(X3MileChangeActivity.class, intent).setup().visible().get();
        idle();
        return page;
    }

    private static void clickRow(X3MileChangeActivity page, int position) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rl_mile);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // The failure message gives the row and the adapter's count, such as "row 1 of 0 not
        // shown" before the data arrives.
        assertNotNull("row " + position + " of " + list.getAdapter().getItemCount() + " not shown", row);
        row.itemView.performClick();
    }

    /** Whether the texts the app puts over its strings are the stand-in's German pack. */
    private boolean germanPackLoaded() {
        State state = signedIn.server().state();
        synchronized (state) {
            JsonObject packs = state.root().getAsJsonObject("i18n");
            // Compared as JSON trees, so the pack held in AppManager.extraParams counts as loaded
            // only when it matches the server's "DE_DE" entry.
            return packs != null && AppManager.extraParams != null
                    && packs.get("DE_DE").equals(new Gson().toJsonTree(AppManager.extraParams));
        }
    }

    private JsonObject profile() {
        // The "profiles" object inside the signed-in mechanic's staff record.
        return signedIn.server().state().staffByMobile("+44", "7700900123").getAsJsonObject("profiles");
    }

    /** The next of the app's own screens it started; a system screen it asks for meanwhile (a permission's) is passed over. */
    private Intent nextScreen() {
        Intent next;
        // Drops intents without a component and stops at the first app screen, or returns null
        // when the queue is empty.
        while ((next = shadowOf(app).getNextStartedActivity()) != null && next.getComponent() == null) {
            // not one of the app's screens
        }
        return next;
    }
}
