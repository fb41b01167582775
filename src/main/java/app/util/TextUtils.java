/*
 * Static helpers for scaled random floats, for appending strings or a class's simple name to a
 * caller's StringBuilder, and for debug logging.
 */
package app.util;

import android.util.Log;

import java.util.Random;

public class TextUtils {
    /**
     * nextFloat lies in [0, 1), so the result lies in [min, min + range); range 2 and min 3 give
     * values from 3 up to but not including 5.
     */
    public static float randomInRange(Random random, float range, float min) {
        return random.nextFloat() * range + min;
    }

    /**
     * Appends onto the given builder, so the returned string keeps any earlier content and the
     * builder stays changed.
     */
    public static String concatPair(StringBuilder builder, String left, String right) {
        builder.append(left);
        builder.append(right);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static String buildClassLabel(StringBuilder builder, String left, String right, Class<?> type, String tail) {
        builder.append(left);
        builder.append(right);
        builder.append(type.getSimpleName());
        builder.append(tail);
        return builder.toString();
    }

    public static void appendClassLabel(StringBuilder builder, String left, String right, Class<?> type, String tail) {
        builder.append(left);
        builder.append(right);
        builder.append(type.getSimpleName());
        builder.append(tail);
    }

    public static void logDebug(String prefix, int value, String tag) {
        Log.d(tag, prefix + value);
    }
}
