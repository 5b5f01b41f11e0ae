/*
 * Path form of a playback record: only the record's path.
 */
package com.dordato.ipclibrary.model;

public class PlaybackRecordListInfoArgsType1 extends PlaybackRecordInfo {
    public String recordPath;
}
