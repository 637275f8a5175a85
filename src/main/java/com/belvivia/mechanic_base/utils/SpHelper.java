/*
 * Stores and reads typed values in one multi-process MMKV instance, which is opened once in a
 * static block so every process using the same ID shares the data. saveData and getData pick the
 * MMKV encode or decode call from the runtime simple class name of the value or default, and
 * getProcessName reads back a ProcessName parcelable.
 */
package com.belvivia.mechanic_base.utils;

import android.os.Parcelable;

import com.belvivia.mechanic_base.bean.process.ProcessName;
import com.tencent.mmkv.MMKV;

public class SpHelper {


    private static MMKV kv;

    static {
        // Opened when the class loads; the fixed ID and MULTI_PROCESS_MODE let the app's separate
        // processes see the same entries.
        kv = MMKV.mmkvWithID("IT_InterProcessKV", MMKV.MULTI_PROCESS_MODE);
    }


    public void clearAll() {
        kv.clearAll();

    }


    public static void saveData(String key, Object objectValue) {

        // Dispatch uses the simple class name, so a null value throws here and any type other than
        // the five boxed ones is not stored; a Double, for example, is dropped with no error.
        String type = objectValue.getClass().getSimpleName();

        if ("Integer".equals(type)) {

            kv.encode(key, (int) objectValue);
        } else if ("Boolean".equals(type)) {

            kv.encode(key, (boolean) objectValue);
        } else if ("String".equals(type)) {

            kv.encode(key, (String) objectValue);
        } else if ("Float".equals(type)) {

            kv.encode(key, (float) objectValue);
        } else if ("Long".equals(type)) {
            kv.encode(key, (long) objectValue);
        }
    }


    public static void saveData(String key, Parcelable parcelable) {
        kv.encode(key, parcelable);
    }


    public static Object getData(String key, Object defaultObject) {
        // The default's type decides how the key is read, so it must match the type that was
        // stored; an unsupported default type falls through and returns null.
        String defaultType = defaultObject.getClass().getSimpleName();

        if ("Integer".equals(defaultType)) {

            return kv.decodeInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(defaultType)) {

            return kv.decodeBool(key, (Boolean) defaultObject);
        } else if ("String".equals(defaultType)) {

            return kv.decodeString(key, (String) defaultObject);
        } else if ("Float".equals(defaultType)) {

            return kv.decodeFloat(key, (Float) defaultObject);
        } else if ("Long".equals(defaultType)) {

            // If decodeLong throws, value stays null and the key is read as an int instead, using
            // the default parsed as an Integer; an Integer result is then widened to Long, so this
            // branch hands callers a Long.
            Number value = null;
            try {
                value = kv.decodeLong(key, (Long) defaultObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (value == null) {
                Integer defaultInt = Integer.parseInt(String.valueOf(defaultObject));
                value = kv.decodeInt(key, defaultInt);
            }

            if (value instanceof Long) {
                return value;
            }

            if (value instanceof Integer) {
                return Long.parseLong("" + value);
            }
            value = kv.decodeLong(key, (Long) defaultObject);

            return value;
        }
        return null;
    }


    public static ProcessName getProcessName(String key) {
        return kv.decodeParcelable(key, ProcessName.class);
    }

}
