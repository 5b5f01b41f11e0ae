package com.dordato.ipclibrary.model;

import com.ivyio.sdk.PictureInfo;

public class PictureDetail extends PictureInfo {
    public int direction;//人像朝向  0:正面   1:背面
    /**
     * 0xFFFFFFFF stored in an int reads as -1.
     */
    public int weight;//人像重要度  保留字段，暂时取值0xFFFFFFFF
}
