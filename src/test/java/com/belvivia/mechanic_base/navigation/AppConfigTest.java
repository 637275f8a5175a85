/*
 * Checks that AppConfig's area code, server and H5 addresses, region type and area index all
 * follow values saved through SpHelper. Each test saves a key, then reads the derived setting
 * back.
 */
package com.belvivia.mechanic_base.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvivia.mechanic_base.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The area code decides the server and web addresses; saved addresses win over the area's.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    @Config(qualifiers = "zh-rCN")
    public void areaCodeComesFromTheLocaleUntilOneIsSaved() {
        // A saved "language" tag is consulted first: "en-US" gives "+1" and "de-AT" gives "+44".
        // With an empty tag the locale from the zh-CN qualifier decides, giving "+86".
        SpHelper.saveData("language", "en-US");
        assertEquals("+1", AppConfig.getAreaCode());
        SpHelper.saveData("language", "de-AT");
        assertEquals("+44", AppConfig.getAreaCode());
        SpHelper.saveData("language", "");
        assertEquals("+86", AppConfig.getAreaCode());
    }

    @Test
    public void areaCodePicksTheRegionalAddresses() {
        SpHelper.saveData("AREA_CODE", "+49");
        assertEquals("https://de.service.example/mechanic/api-v1/", AppConfig.getBaseUrl());
        assertEquals("https://h5de.service.example/mechanic/", AppConfig.getServiceH5Url());
        assertEquals(2, AppConfig.getRegionType());
        assertEquals(4, AppConfig.getAreaIndex());

        // "+7" has no regional address of its own, so the default base address is used; its area
        // index is 3.
        SpHelper.saveData("AREA_CODE", "+7");
        assertEquals(AppConfig.DEFAULT_BASE_URL, AppConfig.getBaseUrl());
        assertEquals(3, AppConfig.getAreaIndex());

        // "+886" counts as the China region and so has region type 0.
        SpHelper.saveData("AREA_CODE", "+886");
        assertTrue(AppConfig.isChinaRegion());
        assertEquals(0, AppConfig.getRegionType());
    }

    @Test
    public void savedAddressesWinAndAreSavedOnlyInPairs() {
        SpHelper.saveData("AREA_CODE", "+86");
        // An empty H5 address refuses the whole pair, so BASE_URL stays unset.
        AppConfig.saveBaseUrls("http://127.0.0.1:1/mechanic/api-v1/", "");
        assertEquals("", SpHelper.getData("BASE_URL", ""));

        AppConfig.saveBaseUrls("http://127.0.0.1:1/mechanic/api-v1/", "http://127.0.0.1:1/mechanic/");
        assertEquals("http://127.0.0.1:1/mechanic/api-v1/", SpHelper.getData("BASE_URL", ""));
        assertEquals("http://127.0.0.1:1/mechanic/", AppConfig.getServiceH5Url());
        // The step page keeps the scheme, host and port of the saved H5 address but replaces its
        // path.
        assertEquals("http://127.0.0.1:1/wxh5/step/index.html?id=", AppConfig.getStepPageUrl());
    }
}
