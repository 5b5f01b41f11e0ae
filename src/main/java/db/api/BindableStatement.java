package db.api;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * A bindable statement.
 */
public interface BindableStatement extends SupportSQLiteProgram {
}
