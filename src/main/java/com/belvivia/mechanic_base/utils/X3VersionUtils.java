/*
 * Compares dotted version strings number by number, treating a missing part as 0, so "2.10" is
 * newer than "2.9" and "1.0" equals "1".
 */
package com.belvivia.mechanic_base.utils;

/**
 * Compares dotted version names ("2.10.1") part by part as numbers.
 */
public class X3VersionUtils {

    /**
     * @return 1 when version2 is newer than version1, -1 when it is older, 0 when they are equal
     */
    public static int compareVersions(String version1, String version2) {
        String[] parts1 = version1 == null ? new String[0] : version1.split("\\.");
        String[] parts2 = version2 == null ? new String[0] : version2.split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int v1 = i < parts1.length ? toNumber(parts1[i]) : 0;
            int v2 = i < parts2.length ? toNumber(parts2[i]) : 0;
            if (v2 > v1) {
                return 1;
            }
            if (v2 < v1) {
                return -1;
            }
        }
        return 0;
    }

    private static int toNumber(String part) {
        // Keeps only the leading digits: "10beta" gives 10 and "rc1" gives 0. A part with more
        // digits than an int holds makes parseInt throw.
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
