/*
 * Upgrades version 1 to 2 by adding Link.custom_browser as non-null text; existing rows receive
 * the empty-string default that validation expects.
 */
package com.michaelflisar.linkmanager.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration1To2 extends Migration {
  public Migration1To2() {
    super(1, 2);
  }

  @Override
  public void migrate(SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `Link` ADD COLUMN `custom_browser` TEXT NOT NULL DEFAULT ''");
  }
}
