// Stand-in for the maker's common library, which cannot be had: only what this project calls.
package com.melnelor.common.util;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;

/**
 * Copies values between entities and DTOs by their same-named properties.
 */
public final class ParseUtil {

    private ParseUtil() {
    }

    /**
     * @return a new instance of the type holding the source's same-named properties; null for a
     *         null source
     */
    public static <T> T parseValue(Class<T> type, Object source) {
        if (source == null) {
            return null;
        }
        T target = BeanUtils.instantiateClass(type);
        BeanUtils.copyProperties(source, target);
        return target;
    }

    public static <T> List<T> parseList(Class<T> type, List<?> sources) {
        return sources.stream().map(source -> parseValue(type, source)).collect(Collectors.toList());
    }
}
