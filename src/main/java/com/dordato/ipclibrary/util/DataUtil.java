package com.dordato.ipclibrary.util;

public class DataUtil {

    /**
     * Bit number bit of value, as 0 or 1.
     */
    public static int getBData(int value, int bit) {
        return (value >> bit) & 1;
    }
}
