/*
 * Plain holder for alarm push settings; numeric fields start at -1 and strings at empty, so a
 * field never filled stays -1 rather than 0.
 */
package com.dordato.ipclibrary.model;

public class PushConfigInfo {
    public int isEnable = -1;//是否启用报警推送
    public String statusMsg = "";//状态消息
    public int pushServer = -1;//推送服务器标志
    public String tag = "";
    public String FosTag = "";
    public String server = "";
    public int port = -1;
    public String securityServer = "";
    public int securityPort = -1;
    public int richMediaEnable = -1;
    public int richMediaType = -1;

    @Override
    public String toString() {
        // Prints all eleven fields, wrapping string values in single quotes; there is no null
        // check, so a null string prints as null.
        return "PushConfigInfo{" +
                "isEnable=" + isEnable +
                ", statusMsg='" + statusMsg + '\'' +
                ", pushServer=" + pushServer +
                ", tag='" + tag + '\'' +
                ", FosTag='" + FosTag + '\'' +
                ", server='" + server + '\'' +
                ", port=" + port +
                ", securityServer='" + securityServer + '\'' +
                ", securityPort=" + securityPort +
                ", richMediaEnable=" + richMediaEnable +
                ", richMediaType=" + richMediaType +
                '}';
    }
}
