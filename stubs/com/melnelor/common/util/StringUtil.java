// Stand-in for the maker's common library, which cannot be had: only what this project calls.
package com.melnelor.common.util;

import java.util.Objects;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * @return true for null or blank text
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isBlank();
    }

    /**
     * @return true when both are null or both hold the same text
     */
    public static boolean equals(String one, String other) {
        return Objects.equals(one, other);
    }
}
