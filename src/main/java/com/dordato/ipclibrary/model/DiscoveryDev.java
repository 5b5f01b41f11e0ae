/*
 * Serializable holder for a device's network address, identity and state fields, with no logic of
 * its own.
 */
package com.dordato.ipclibrary.model;

import java.io.Serializable;

public class DiscoveryDev implements Serializable{

    public int version;
    public String ip;
    public String mask;
    public int port;
    public String dns;
    public String mac;
    public String macId;
    public int type;
    public int state;
    public String uid;
    public String name;
}
