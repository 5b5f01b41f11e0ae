package app.logging;

/**
 * Queued entry holding the level number and marker of one logging call.
 */
public final class LogRecord {
    public int level;
    public LogMarker marker;
}
