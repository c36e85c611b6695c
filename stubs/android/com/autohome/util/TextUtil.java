// Stand-in for the text utility: turns a string into the text shown in a view.
package com.autohome.util;

public class TextUtil {

    /** The text itself; null becomes empty. */
    public static CharSequence toText(String s) {
        return s == null ? "" : s;
    }
}
