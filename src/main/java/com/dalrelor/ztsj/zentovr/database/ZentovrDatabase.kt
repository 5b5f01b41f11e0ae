/*
 * Declares the database entry point as a Transacter whose companion exposes the schema and builds
 * instances from a SqlDriver through extensions on the interface's class.
 */
package com.dalrelor.ztsj.zentovr.database

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.dalrelor.ztsj.zentovr.database.shared.schema
import com.dalrelor.ztsj.zentovr.database.shared.newInstance

public interface ZentovrDatabase : Transacter {
  public companion object {
    /**
     * The getter reads schema on every read rather than storing one value.
     */
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = ZentovrDatabase::class.schema

    /**
     * The invoke operator lets callers write ZentovrDatabase(driver), handing the driver to
     * newInstance.
     */
    public operator fun invoke(driver: SqlDriver): ZentovrDatabase =
        ZentovrDatabase::class.newInstance(driver)
  }
}
