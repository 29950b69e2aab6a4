/*
 * Returns -1, 0 or 1 for two longs, with no subtraction to overflow.
 */
package com.ralvanix.cleaner.storage;

public class CompareUtils {

    public static int compare(long a, long b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }
}
