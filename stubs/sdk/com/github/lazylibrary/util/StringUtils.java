// Stand-in for lazylibrary (served only by JitPack, which is not reachable): string checks.
package com.github.lazylibrary.util;

/** String helpers. */
public class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
