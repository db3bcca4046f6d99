/*
 * Reads and writes the last seen app version code in private SharedPreferences, with -1 meaning
 * nothing is stored yet.
 */
package changelog;

import android.content.Context;
import android.content.SharedPreferences;

import changelog.AppInfo;

/**
 * Simple static util class for persisting data across instances
 */
public class ChangelogPrefs
{
  public static int getStoredVersion(Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences("com.example.changelog", 0);
    return prefs.getInt("changelogVersion", -1);
  }

  /**
   * Returns the version after the stored one only when one is stored and older than the current
   * code: stored 5 and current 8 give 6, while stored -1 or 8 give null.
   */
  public static Integer getNextVersion(Context context)
  {
    int lastVersion = getStoredVersion(context);
    int actVersion = AppInfo.getVersionCode(context);
    if (lastVersion != -1 && lastVersion < actVersion)
    {
      int next = lastVersion + 1;
      return next;
    }

    return null;
  }

  public static void saveCurrentVersion(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("com.example.changelog", 0);

    int actVersion = AppInfo.getVersionCode(context);

    prefs.edit().putInt("changelogVersion", actVersion).apply();
  }
}
