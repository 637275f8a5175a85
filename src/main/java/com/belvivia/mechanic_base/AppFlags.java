/*
 * Holds two constant Boolean switches that AppConfig reads.
 */
package com.belvivia.mechanic_base;

public final class AppFlags {
    public static final Boolean DEBUG_ENABLED = false;
    public static final Boolean ALWAYS_ENABLED = true;
}
