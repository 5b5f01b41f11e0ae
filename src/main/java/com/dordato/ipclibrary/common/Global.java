/*
 * Shares process-wide constants and two executors: a cached pool that adds threads on demand, and
 * a single-thread executor that runs tasks one after another in submission order.
 */
package com.dordato.ipclibrary.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Global {

    public static final int ENABLE_VALUE = 1;
    public static final int DIS_ENABLE_VALUE = 0;

    public static final int CGI_TIMEOUT = 30 * 1000;

    public static ExecutorService es = Executors.newCachedThreadPool();

    public static ExecutorService single_es = Executors.newSingleThreadExecutor();

}
