package db.api;

import java.io.Closeable;

/**
 * A database connection.
 */
public interface DatabaseConnection extends Closeable {
}
