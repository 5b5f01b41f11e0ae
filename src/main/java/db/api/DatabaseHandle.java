package db.api;

import java.io.Closeable;

/**
 * An open database.
 */
public interface DatabaseHandle extends Closeable {
}
