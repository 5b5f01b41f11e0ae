package com.dordato.ipclibrary.model;

/**
 * Every field is a String, the flags included, and all start null.
 */
public class NVRAbilityInitModel {
    public String playbackColour;//分辨率类型
    public String downloadMode;//模式类型
    public String playbackMode;//回放方式
    public String isEnableP2P;//是否支持P2P模式
    public String P2PMode;//P2P模式
    public String res0;//预留
    public String res1;//预留
    public String res2;//预留
    public String res3;//预留
}
