package com.dordato.ipclibrary.common;

import U1.DialogButtons;

import java.io.IOException;

import s3.ActionLambda;
import s3.AgreementContent;
import s3.DialogStateSetter;
import s3.IndexedLabelKt;
import s3.LogChannel;
import s3.NavigateCallback;
import u3.LogSettings;

/**
 * Static logging facade; each method logs under the name of the class that called it.
 */
public final class Logs {

    /**
     * Not volatile; defaults to true, so calls made before initLogConfig are not suppressed.
     */
    private static boolean isEnableLog = true;

    public static void initLogConfig(String filePath, boolean isEnableLog) throws Throwable {

        // Set first so the closing d() call already honours the new value.
        Logs.isEnableLog = isEnableLog;

        AgreementContent level = AgreementContent.ERROR;
        // Loggers under org.apache are set to ERROR.
        DialogStateSetter.getLogger("org.apache").setLevel(level);

        LogChannel root1 = NavigateCallback.getRepository().getRootLogger();

        NavigateCallback.getRepository().resetConfiguration();

        LogSettings.debugEnabled = false;
        LogChannel root2 = NavigateCallback.getRepository().getRootLogger();
        // Each line carries a timestamp with milliseconds, the level, logger.method(line), the
        // thread, then the message.
        ActionLambda layout = new ActionLambda("[%d{yyyy-MM-dd HH:mm:ss.SSS}] [%p] [%c.%M(%L)] [%t] - %m%n");
        try {
            IndexedLabelKt fa = new IndexedLabelKt();
            fa.immediateFlush = true;
            fa.append = true;
            fa.fileName = null;
            fa.bufferSize = 8192;
            fa.layout = layout;
            fa.setFile(filePath, true);
            fa.nextRollover = 0l;
            fa.maxBackupIndex = 5;
            // 20 * 1024 * 1024 = 20,971,520.
            fa.maxFileSize = 20 * 1024 * 1024;
            fa.immediateFlush = true;
            root2.addAppender(fa);
        } catch (IOException e) {
            // A failure here aborts the method, so root1's level is not set and the second
            // appender is never added.
            throw new RuntimeException("Exception configuring log system", e);
        }
        root1.setLevel(AgreementContent.DEBUG);

        LogChannel root3 = NavigateCallback.getRepository().getRootLogger();
        ActionLambda layout1 = new ActionLambda("%m%n");
        ActionLambda layout2 = new ActionLambda("%c");
        DialogButtons ca = new DialogButtons();
        ca.tagLayout = layout2;
        ca.layout = layout1;
        root3.addAppender(ca);

        // Skipped when isEnableLog is false.
        d("initLogConfig------------------------------------------------------------------------------------------");

    }

    public static void v(String msg) {
        if (isEnableLog) {
            // Index 0 is this method and index 1 its direct caller, so calling through a wrapper
            // tags lines with the wrapper's class instead; the same holds for d, i, w and e.
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            DialogStateSetter.getLogger(caller.getClassName())
                    .log(Logs.class.getName(), AgreementContent.INFO, msg);
        }
    }

    public static void d(String msg) {
        if (isEnableLog) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            DialogStateSetter.getLogger(caller.getClassName())
                    .log(Logs.class.getName(), AgreementContent.DEBUG, msg);
        }
    }

    public static void i(String msg) {
        if (isEnableLog) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            DialogStateSetter.getLogger(caller.getClassName())
                    .log(Logs.class.getName(), AgreementContent.INFO, msg);
        }
    }

    public static void w(String msg) {
        if (isEnableLog) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            DialogStateSetter.getLogger(caller.getClassName())
                    .log(Logs.class.getName(), AgreementContent.WARN, msg);
        }
    }

    public static void e(String msg) {
        if (isEnableLog) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            DialogStateSetter.getLogger(caller.getClassName())
                    .log(Logs.class.getName(), AgreementContent.ERROR, msg);
        }
    }
}
