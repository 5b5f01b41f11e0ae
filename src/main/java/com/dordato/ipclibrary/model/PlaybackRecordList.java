/*
 * Holds one page of playback records and its counts; the list starts empty.
 */
package com.dordato.ipclibrary.model;

import java.util.ArrayList;
import java.util.List;

public class PlaybackRecordList {
    //录像动态参数
    public int startNo;
    public int totalCount;
    public int curCnt;//当前返回的回放记录条数
    public List<PlaybackRecordInfo> recordList = new ArrayList<>();
}
