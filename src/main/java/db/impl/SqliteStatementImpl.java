/*
 * Adapts a compiled SQLiteStatement to the bindable interface. The framework program base class
 * binds arguments through it, and the statement itself stays reachable for execution.
 */
package db.impl;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

import db.api.BindableStatement;

public final class SqliteStatementImpl
        extends FrameworkSQLiteProgram
        implements BindableStatement {

    public final SQLiteStatement statement;

    public SqliteStatementImpl(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }
}
