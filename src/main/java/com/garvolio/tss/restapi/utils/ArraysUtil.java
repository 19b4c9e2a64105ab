/*
 * Makes resized copies of arrays: the first min(old length, new size) elements are copied and new
 * slots stay null, so resizing ["a","b","c"] to 2 gives ["a","b"] and to 4 adds one null. append
 * uses this to add one String.
 */
package com.garvolio.tss.restapi.utils;

import java.lang.reflect.Array;

/**
 * Arrays Util
 * 
 * 
 */
public class ArraysUtil {

    public static String[] append(String[] original, String element) {
        String[] newArray = resize(original, original.length + 1);
        newArray[original.length] = element;
        return newArray;
    }

    public static <T> T[] resize(final T[] array, final int newSize,
            Class<?> cls) {
        // A null cls keeps the source's component type; a cls that cannot hold the elements makes
        // arraycopy throw ArrayStoreException.
        @SuppressWarnings("unchecked")
        final T[] copy = (T[]) Array
                .newInstance(
                        cls == null ? array.getClass().getComponentType() : cls,
                        newSize);
        System.arraycopy(array, 0, copy, 0, array.length < newSize ? array.length
                : newSize);
        return copy;
    }

    public static String[] resize(final String[] array, final int newSize) {
        final String[] copy = new String[newSize];
        System.arraycopy(array, 0, copy, 0, array.length < newSize ? array.length
                : newSize);
        return copy;
    }
}
