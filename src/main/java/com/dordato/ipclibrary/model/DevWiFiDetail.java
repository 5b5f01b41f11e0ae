/*
 * Public-field holder for one Wi-Fi network's name, MAC, encryption and quality.
 */
package com.dordato.ipclibrary.model;

public class DevWiFiDetail {
    public String ssid;
    public String mac;
    public boolean encryption;
    public int quality;
    public int encryType;
}
