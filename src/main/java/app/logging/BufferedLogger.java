/*
 * Logger that answers true to every level check and, for each of four logging calls, queues a
 * record holding only a numeric level and the shared marker; messages and throwables are dropped.
 * The records queue and the marker are public fields that must be set before any logging call,
 * because nothing here creates them.
 */
package app.logging;

import java.io.Serializable;
import java.util.Queue;

public final class BufferedLogger
implements J3.b_2,
Serializable {
    public String name;
    public Queue records;
    public LogMarker marker;

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final boolean b() {
        return true;
    }

    @Override
    public final boolean c() {
        return true;
    }

    @Override
    public final boolean d() {
        return true;
    }

    @Override
    public final void e(String message, Throwable throwable) {
        this.appendRecord(1);
    }

    @Override
    public final boolean f() {
        return true;
    }

    @Override
    public final void g(String message) {
        this.appendRecord(3);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void h(String message) {
        this.appendRecord(2);
    }

    @Override
    public final void i(String message) {
        this.appendRecord(5);
    }

    /**
     * The time and the thread name are read but not kept, so each record carries only the level
     * and the marker.
     */
    public final void appendRecord(int level) {
        LogRecord logRecord = new LogRecord();
        System.currentTimeMillis();
        logRecord.level = level;
        logRecord.marker = this.marker;
        Thread.currentThread().getName();
        this.records.add(logRecord);
    }
}
