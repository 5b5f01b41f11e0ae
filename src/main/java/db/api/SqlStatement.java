/*
 * Contract for a statement that supplies its SQL text and writes its arguments into a program.
 */
package db.api;

import androidx.sqlite.db.SupportSQLiteProgram;

public interface SqlStatement {
    void bindTo(SupportSQLiteProgram program);

    String getSql();
}
