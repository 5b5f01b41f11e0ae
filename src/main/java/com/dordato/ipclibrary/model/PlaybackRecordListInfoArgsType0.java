/*
 * Time-range form of a playback record: channel, type, start, end.
 */
package com.dordato.ipclibrary.model;

public class PlaybackRecordListInfoArgsType0 extends PlaybackRecordInfo {
    public int channel;
    public int recordType;
    public long sTime;
    public long eTime;
}
