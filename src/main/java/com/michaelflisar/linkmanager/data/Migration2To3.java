/*
 * Upgrades version 2 to 3 by adding Separator.date as a non-null integer; existing rows get 0,
 * matching the validated default.
 */
package com.michaelflisar.linkmanager.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration2To3 extends Migration {
  public Migration2To3() {
    super(2, 3);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Separator` ADD COLUMN `date` INTEGER NOT NULL DEFAULT 0");
  }
}
