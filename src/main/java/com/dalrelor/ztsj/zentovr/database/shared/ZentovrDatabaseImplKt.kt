@file:JvmName("ZentovrDatabaseImplKt")

package com.dalrelor.ztsj.zentovr.database.shared

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.dalrelor.ztsj.zentovr.database.ZentovrDatabase
import kotlin.reflect.KClass

/**
 * 获取数据库Schema
 */
public val KClass<ZentovrDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = ZentovrDatabaseImpl.Schema

/**
 * 创建数据库实例
 */
internal fun KClass<ZentovrDatabase>.newInstance(driver: SqlDriver): ZentovrDatabase =
    ZentovrDatabaseImpl(driver)
