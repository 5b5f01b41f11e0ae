/*
 * Defines the SQL schema for a local store of live rooms, devices, users, points records,
 * recharges and driving records, and ties it to a SQLDelight database class. The class gets
 * transaction handling from TransacterImpl over the given driver. Its nested Schema object reports
 * version 1, builds every table and index in create, and runs nothing in migrate. Each statement
 * in create is a plain CREATE with no IF NOT EXISTS, so create is meant for an empty database and
 * would fail if run a second time.
 */
package com.dalrelor.ztsj.zentovr.database.shared

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.dalrelor.ztsj.zentovr.database.ZentovrDatabase

/**
 * The driver is only passed on to TransacterImpl for transaction handling; this class holds no
 * query objects of its own.
 */
internal class ZentovrDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), ZentovrDatabase {
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    /**
     * A driver compares this number with the stored database version to decide whether to call
     * create or migrate.
     */
    override val version: Long
      get() = 1

    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // Every execute call passes null as the identifier, so the statement is not cached, and 0 as
      // the bind-parameter count. trimMargin strips each line up to and including its leading '|',
      // so the SQL starts at column zero. A new live room has all three device counters at 0 and
      // zone 'FREE'.
      driver.execute(null, """
          |CREATE TABLE LiveRoom (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    name TEXT NOT NULL,
          |    streamer_name TEXT NOT NULL,
          |    streamer_avatar TEXT,
          |    is_live INTEGER NOT NULL DEFAULT 0,
          |    total_devices INTEGER NOT NULL DEFAULT 0,
          |    available_devices INTEGER NOT NULL DEFAULT 0,
          |    active_devices INTEGER NOT NULL DEFAULT 0,
          |    zone TEXT NOT NULL DEFAULT 'FREE',
          |    description TEXT,
          |    created_at INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // A new device starts with type CAR, status IDLE, battery 100 and camera HD. controller_id
      // and control_start_time stay null unless a write sets them.
      driver.execute(null, """
          |CREATE TABLE Device (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    name TEXT NOT NULL,
          |    live_room_id TEXT NOT NULL,
          |    type TEXT NOT NULL DEFAULT 'CAR',
          |    color TEXT NOT NULL,
          |    status TEXT NOT NULL DEFAULT 'IDLE',
          |    battery_level INTEGER NOT NULL DEFAULT 100,
          |    camera_quality TEXT NOT NULL DEFAULT 'HD',
          |    controller_id TEXT,
          |    control_start_time INTEGER,
          |    FOREIGN KEY (live_room_id) REFERENCES LiveRoom(id)
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE PointsRecord (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    user_id TEXT NOT NULL,
          |    type TEXT NOT NULL,
          |    amount INTEGER NOT NULL,
          |    balance INTEGER NOT NULL,
          |    description TEXT NOT NULL,
          |    related_order_id TEXT,
          |    created_at INTEGER NOT NULL,
          |    FOREIGN KEY (user_id) REFERENCES User(id)
          |)
          """.trimMargin(), 0)
      // The paid amount is REAL while points is INTEGER, so the two are kept in separate columns.
      // status starts as PENDING, and completed_at stays null unless a later write sets it.
      driver.execute(null, """
          |CREATE TABLE RechargeRecord (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    user_id TEXT NOT NULL,
          |    amount REAL NOT NULL,
          |    points INTEGER NOT NULL,
          |    payment_method TEXT NOT NULL,
          |    status TEXT NOT NULL DEFAULT 'PENDING',
          |    transaction_id TEXT,
          |    created_at INTEGER NOT NULL,
          |    completed_at INTEGER,
          |    FOREIGN KEY (user_id) REFERENCES User(id)
          |)
          """.trimMargin(), 0)
      // device_name and live_room_name are stored next to their ids, so each record keeps the
      // names as they were when the row was written.
      driver.execute(null, """
          |CREATE TABLE DrivingRecord (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    user_id TEXT NOT NULL,
          |    device_id TEXT NOT NULL,
          |    device_name TEXT NOT NULL,
          |    live_room_id TEXT NOT NULL,
          |    live_room_name TEXT NOT NULL,
          |    duration_minutes INTEGER NOT NULL,
          |    points_consumed INTEGER NOT NULL,
          |    start_time INTEGER NOT NULL,
          |    end_time INTEGER NOT NULL,
          |    created_at INTEGER NOT NULL,
          |    FOREIGN KEY (user_id) REFERENCES User(id),
          |    FOREIGN KEY (device_id) REFERENCES Device(id),
          |    FOREIGN KEY (live_room_id) REFERENCES LiveRoom(id)
          |)
          """.trimMargin(), 0)
      // phone is UNIQUE, so inserting a second user with an existing phone fails. points,
      // driving_time_minutes and member_level all start at 0.
      driver.execute(null, """
          |CREATE TABLE User (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    nickname TEXT NOT NULL,
          |    phone TEXT NOT NULL UNIQUE,
          |    avatar TEXT,
          |    points INTEGER NOT NULL DEFAULT 0,
          |    driving_time_minutes INTEGER NOT NULL DEFAULT 0,
          |    member_level INTEGER NOT NULL DEFAULT 0,
          |    registered_at INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // The indexes are created after all six tables because each one names a table that must
      // already exist.
      driver.execute(null, "CREATE INDEX device_live_room_idx ON Device(live_room_id)", 0)
      driver.execute(null, "CREATE INDEX device_status_idx ON Device(status)", 0)
      driver.execute(null, "CREATE INDEX points_record_user_idx ON PointsRecord(user_id)", 0)
      driver.execute(null,
          "CREATE INDEX points_record_created_idx ON PointsRecord(created_at)", 0)
      driver.execute(null, "CREATE INDEX recharge_record_user_idx ON RechargeRecord(user_id)", 0)
      driver.execute(null, "CREATE INDEX driving_record_user_idx ON DrivingRecord(user_id)", 0)
      driver.execute(null,
          "CREATE INDEX driving_record_created_idx ON DrivingRecord(created_at)", 0)
      driver.execute(null, "CREATE INDEX user_phone_idx ON User(phone)", 0)
      driver.execute(null, "CREATE INDEX user_points_idx ON User(points)", 0)
      return QueryResult.Unit
    }

    /**
     * Returns at once without running any SQL; oldVersion, newVersion and callbacks are not read.
     */
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
