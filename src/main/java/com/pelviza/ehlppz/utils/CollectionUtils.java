package com.pelviza.ehlppz.utils;

import java.util.Collection;

public class CollectionUtils {

    /**
     * True when the collection is neither null nor empty.
     */
    public static boolean isCollectionNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
