/*
 * Wraps an open SQLiteDatabase so that closing the handle closes the database. It also exposes one
 * shared empty argument array.
 */
package db.impl;

import android.database.sqlite.SQLiteDatabase;

import db.api.DatabaseHandle;

public final class SqliteDatabaseHandle implements DatabaseHandle {

    public static final String[] EMPTY_ARGS = {};

    public final SQLiteDatabase database;

    public SqliteDatabaseHandle(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void close() {
        database.close();
    }
}
