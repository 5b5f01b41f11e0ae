package com.dordato.ipclibrary.model;

/**
 * Same fields and cmd default as GetStorageConfigModel.
 */
public class StrogeConfigModel {
    public int ret;

    //启用录像覆盖/启用智能存储 smartMode取值决定。
    public int smartMode;//0:智能存储模式, 1:定时录像模式

    public int diskRewrite;//0:关闭覆盖功能, 1:开启覆盖功能。智能存储模式下默认开启覆盖功能。
    public int previewTime;//触发录像回看时间
    public String cmd = "getDiskConfig";
}
