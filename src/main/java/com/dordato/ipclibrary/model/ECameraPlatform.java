/*
 * Three constants naming a camera platform, the last being Unknow.
 */
package com.dordato.ipclibrary.model;

public enum ECameraPlatform {
    Hisi, Amba, Unknow
}
