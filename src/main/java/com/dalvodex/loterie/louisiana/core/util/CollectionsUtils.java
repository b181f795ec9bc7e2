/*
 * Filters a collection into a new ArrayList that holds, in iteration order, only the elements for
 * which the predicate's apply returns true. The input collection is not modified.
 */
package com.dalvodex.loterie.louisiana.core.util;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionsUtils {
    public static <T> Collection<T> filter(Collection<T> col, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<T>();
        for (T element : col) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }
        return result;
    }

    public interface Predicate<T> {
        boolean apply(T type);
    }
}
