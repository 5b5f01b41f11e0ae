/*
 * Plain holder for one buffered log entry: its numeric level and its marker.
 */
package app.logging;

import org.slf4j.helpers.SubstituteLogger;

public final class LogRecord {
    public int level;
    public SubstituteLogger marker;
}
