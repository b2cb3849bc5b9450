/*
 * Null-or-empty string checks; requireNonEmpty returns its argument or throws
 * NullPointerException.
 */
package com.quaveren.sxedit.util;

public class TextUtils {

    public static String requireNonEmpty(String s) {
        if (isEmpty(s))
            throw null;
        else return s;
    }

    public static boolean isEmpty(String s) {
        return (s == null) || (s.length() == 0);
    }
}
