package com.teldarel.carnum.utils;

/**
 * Text helpers.
 */
public class SysTools {

    /**
     * The display length of a text: a Chinese (full-width) character counts 2, any other 1;
     * null counts 0.
     */
    public static int getStrLength(String value) {
        if (value == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            length += (c >= '\u0391' && c <= '\uFFE5') ? 2 : 1;
        }
        return length;
    }
}
