/*
 * Enum of playback definition profiles, each holding a fixed, ordered list of resolution modes
 * that callers read by length and index or as a whole array.
 */
package com.dordato.ipclibrary.model;

//播放画质枚举
public enum EDefinitionItem {
    /**通用选项*/
    NORMAL(new EResolutionMode[] { EResolutionMode.FHD, EResolutionMode.HD,
            EResolutionMode.SD }),
    /**400W流畅类型*/
    MSTAR_400W(new EResolutionMode[] {EResolutionMode.QHD, EResolutionMode.FHD,
            EResolutionMode.HD }),
    /**313E流畅类型 如:9001 9002 9003*/
    MSTAR_313E(new EResolutionMode[] { EResolutionMode.FHD, EResolutionMode.HD}),
    /**最低档类型 如:315dm*/
    LOWEST(new EResolutionMode[] { EResolutionMode.FHD,EResolutionMode.SD});

    /**输出的分辨率类型*/
    public enum EResolutionMode {
        QHD,
        FHD,/*1920*1080*/
        HD,/*1280*720*/
        SD,/*640*480*/
    }

    private EResolutionMode []_currRules;
    EDefinitionItem(EResolutionMode[] rules) {
        _currRules = rules;
    }
    public int getLength(){return _currRules.length;}
    /**
     * Index must be from 0 to getLength()-1, so MSTAR_313E with length 2 throws for index 2.
     */
    public EResolutionMode getResolution(int index){
        return _currRules[index];
    }

    /**
     * Returns the enum's own array, not a copy, so writing into it changes the profile for every
     * later caller.
     */
    public EResolutionMode[] getResolutionItem() {
        return _currRules;
    }
}
