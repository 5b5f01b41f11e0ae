/*
 * Sends log output through log4j to a rolling file and to Android logcat, and names each logger
 * after the calling class. initLogConfig must run first. It stores the enable switch, clears the
 * log4j configuration, attaches both appenders to the root logger and writes a marker line. Each
 * of v, d, i, w and e then checks the switch, finds the caller's class from a fresh stack trace
 * and logs the message at a fixed level.
 */
package com.dordato.ipclibrary.common;

import de.mindpipe.android.logging.log4j.LogCatAppender;

import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.helpers.LogLog;

public final class Logs {

    private static boolean isEnableLog = true;

    /**
     * A false isEnableLog still configures both appenders, but every logging method below then
     * returns without logging anything.
     */
    public static void initLogConfig(String filePath, boolean isEnableLog) throws Throwable {

        Logs.isEnableLog = isEnableLog;

        Level level = Level.ERROR;
        Logger.getLogger("org.apache").setLevel(level);

        Logger root1 = LogManager.getLoggerRepository().getRootLogger();

        // Removes appenders set by any earlier configuration, so calling this method a second time
        // does not attach duplicate appenders.
        LogManager.getLoggerRepository().resetConfiguration();

        LogLog.setInternalDebugging(false);
        Logger root2 = LogManager.getLoggerRepository().getRootLogger();
        PatternLayout layout = new PatternLayout("[%d{yyyy-MM-dd HH:mm:ss.SSS}] [%p] [%c.%M(%L)] [%t] - %m%n");
        try {
            RollingFileAppender fa = new RollingFileAppender();
            fa.setImmediateFlush(true);
            fa.setAppend(true);
            fa.setBufferSize(8192);
            fa.setLayout(layout);
            // Opens the file in append mode without buffered IO, using an 8192-byte buffer size.
            // This call can throw IOException, which is rethrown wrapped in a RuntimeException.
            fa.setFile(filePath, true, false, 8192);
            fa.setMaxBackupIndex(5);
            // With five backups and a 20 MB cap per file, rolling keeps at most six files, about
            // 120 MB in total.
            fa.setMaximumFileSize(20 * 1024 * 1024);
            fa.setImmediateFlush(true);
            root2.addAppender(fa);
        } catch (IOException e) {
            throw new RuntimeException("Exception configuring log system", e);
        }
        root1.setLevel(Level.DEBUG);

        Logger root3 = LogManager.getLoggerRepository().getRootLogger();
        PatternLayout layout1 = new PatternLayout("%m%n");
        PatternLayout layout2 = new PatternLayout("%c");
        // The tag layout uses the logger name, which is the caller's class, as the logcat tag, and
        // the line text carries only the message.
        LogCatAppender ca = new LogCatAppender();
        ca.setTagLayout(layout2);
        ca.setLayout(layout1);
        root3.addAppender(ca);

        d("initLogConfig------------------------------------------------------------------------------------------");

    }

    public static void v(String msg) {
        if (isEnableLog) {
            // Index 1 of the new stack trace is the method that called this one, because index 0
            // is this method itself.
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            // Passing Logs' class name as the wrapper name lets log4j skip these frames, so the %M
            // and %L fields in the file layout show the caller's method and line.
            Logger.getLogger(caller.getClassName())
                    .log(Logs.class.getName(), Level.INFO, msg, null);
        }
    }

    public static void d(String msg) {
        if (isEnableLog) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            Logger.getLogger(caller.getClassName())
                    .log(Logs.class.getName(), Level.DEBUG, msg, null);
        }
    }

    public static void i(String msg) {
        if (isEnableLog) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            Logger.getLogger(caller.getClassName())
                    .log(Logs.class.getName(), Level.INFO, msg, null);
        }
    }

    public static void w(String msg) {
        if (isEnableLog) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            Logger.getLogger(caller.getClassName())
                    .log(Logs.class.getName(), Level.WARN, msg, null);
        }
    }

    public static void e(String msg) {
        if (isEnableLog) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            Logger.getLogger(caller.getClassName())
                    .log(Logs.class.getName(), Level.ERROR, msg, null);
        }
    }
}
