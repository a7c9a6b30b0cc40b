/*
 * Wraps one private preferences file, ShakeSharedPreferences, with static typed getters and
 * setters that open the file by name on every call. Writes use apply, so they reach memory at once
 * and disk in the background. Missing keys return fixed defaults: false, -1, -1f, an empty string,
 * or the caller's value for getInt. getFloat adds a fallback that converts values stored under
 * another type.
 */
package com.syvinor.shake.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPrefs {
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences shared = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        return shared.getInt(key, defaultValue);
    }

    private static ClassCastException createFloatCastException(Object o) {
        return new ClassCastException(o + " cannot be casted to float");
    }

    private static Map<String, ?> getAll(Context context) {
        SharedPreferences shared = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        return shared.getAll();
    }

    public static void putFloat(Context context, String key, float value) {
        SharedPreferences shared = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        // apply returns before the disk write finishes, but a later get on the same file already
        // sees the new value.
        shared.edit().putFloat(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences shared = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        shared.edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences shared = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        shared.edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences shared = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        shared.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences shared = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        return shared.getBoolean(key, false);
    }

    /**
     * The float getter throws ClassCastException when the key holds another type; the catch then
     * reads the raw map and converts the value instead.
     */
    public static float getFloat(Context context, String key) {
        try {
            SharedPreferences shared = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
            return shared.getFloat(key, -1f);
        } catch (ClassCastException e) {
            return toFloat(getAll(context).get(key));
        }
    }

    /**
     * Integer 3 becomes 3.0f and the string 2.5 becomes 2.5f; a string that fails to parse, a
     * boolean, or null falls through to the thrown ClassCastException.
     */
    private static float toFloat(Object value) {
        if (value instanceof Float) {
            return (Float) value;
        }
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof String) {
            try {
                // The string is parsed as a double and then narrowed, so digits beyond float
                // precision are lost.
                return (float) Double.parseDouble((String) value);
            } catch (NumberFormatException ignore) {
            }
        }
        throw createFloatCastException(value);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences shared = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        shared.edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        SharedPreferences shared = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        // -1 also comes back when -1 was stored, so this value alone cannot tell a missing key
        // apart.
        return shared.getLong(key, -1);
    }

    public static String getString(Context context, String key) {
        SharedPreferences shared = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        // Returns an empty string, not null, for a missing key.
        return shared.getString(key, "");
    }

    public static void remove(Context context, String key) {
        SharedPreferences shared = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        shared.edit().remove(key).apply();
    }
}
