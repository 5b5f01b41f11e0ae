/*
 * Defers opening a SQLite database until the lazy delegate is first read, then wraps it in a
 * handle. close closes the handle only if it was opened. Closing an unused connection therefore
 * never creates a database.
 */
package db.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import db.api.DatabaseConnection;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyDatabaseConnection implements DatabaseConnection {
    public final Context context;
    public final String name;
    public final SupportSQLiteOpenHelper.Callback callback;
    public final boolean useInMemory;
    public final Lazy delegate;

    public LazyDatabaseConnection(
            Context context,
            String name,
            SupportSQLiteOpenHelper.Callback callback,
            boolean useInMemory
    ) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useInMemory = useInMemory;

        // The database is in memory when useInMemory is set or name is null. Otherwise
        // openOrCreateDatabase opens the named file in private mode, creating it if it is absent.
        delegate = LazyKt.lazy(
                () -> new SqliteDatabaseHandle(useInMemory || name == null
                        ? SQLiteDatabase.create(null)
                        : context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null))
        );
    }

    @Override
    public void close() {
        // Checking isInitialized first avoids triggering the lazy open just to close it.
        if (delegate.isInitialized()) {
            SqliteDatabaseHandle handle = (SqliteDatabaseHandle) delegate.getValue();
            handle.close();
        }
    }
}
