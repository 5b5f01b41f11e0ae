package com.dordato.ipclibrary.model;

/**
 * One record found on the device: PlaybackRecordListInfoArgsType0 on newer devices, which list by
 * time range, and PlaybackRecordListInfoArgsType1 on the others, which list by file path.
 */
public class PlaybackRecordInfo {
}
