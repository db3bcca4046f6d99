/*
 * Upgrades version 3 to 4 by adding Folder.hidden as a non-null integer; existing rows get 0,
 * matching the validated default.
 */
package com.michaelflisar.linkmanager.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration3To4 extends Migration {
  public Migration3To4() {
    super(3, 4);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Folder` ADD COLUMN `hidden` INTEGER NOT NULL DEFAULT 0");
  }
}
