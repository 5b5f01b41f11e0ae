/*
 * Enum that maps account zone names to constants and back through toString.
 */
package com.dordato.ipclibrary.model;

import java.util.Locale;

public enum EIvyAccountZone {
    CN("cn"),COM("com");
    private String _zoneName;

    private EIvyAccountZone(String zoneName){
        _zoneName = zoneName;
    }

    public static EIvyAccountZone getZoneOf(String zoneName){
        EIvyAccountZone zone = null;
        // Matching ignores case using the US locale, so "CN" matches; other names return null, and
        // a null name throws.
        switch(zoneName.toLowerCase(Locale.US)){
            case "cn" : {
                zone = CN;
                break;
            }
            case "com" : {
                zone = COM;
                break;
            }
        }
        return zone;
    }

    @Override
    public String toString() {
        return "" + _zoneName;
    }
}
