/*
 * Shows a changelog dialog in one of two ways: in full on request, or on a fresh activity start
 * only for versions newer than the one stored in preferences. After the fresh-start check, it
 * records the current version code.
 */
package app.manager

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.prefs.Prefs
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import r6.b_2
import util.android.AppInfoUtil

object ChangelogManager {

    private fun buildConfig() = b_2()
            .o0(true)
            .m0(s6.d_2())
            .n0(true, true)
            .p0(s6.c_2(s6.c_2.c_3.MajorMinor, ""))

    // shows the full changelog dialog
    fun showChangelog(activity: AppCompatActivity) {
        buildConfig().c(activity, Prefs.theme.value.getChangelogTheme(activity))
    }

    // on a fresh start, shows the entries newer than the last shown changelog and stores the current version
    fun showIfNewChangelog(activity: AppCompatActivity, savedInstanceState: Bundle?): Boolean {
        var newChangelog = false

        if (savedInstanceState == null) {
            val prefs: Prefs = Prefs
            val lastChangelog: Int = prefs.lastChangelog.value

            val currentVersion = AppInfoUtil.getVersionCode(activity)

            Logger.debug { "lastChangelog = $lastChangelog | currentVersion = $currentVersion" }

            // A dialog appears only when the stored value is at least 108 and below the current
            // version. For example, stored 110 with current 112 passes 111 here, while stored 112
            // or 0 shows nothing.
            if (lastChangelog in 108 until currentVersion) {
                buildConfig()
                        .k0(lastChangelog + 1)
                        .l0(true)
                        .c(activity, prefs.theme.value.getChangelogTheme(activity))
            }
            // This runs whether or not a dialog appeared, so the next fresh start compares against
            // this version. The write is asynchronous and not awaited.
            GlobalScope.launch(Dispatchers.IO) { Prefs.lastChangelog.emit(currentVersion) }
            // This is true on every fresh start, even when no dialog was shown.
            newChangelog = true
        }

        return newChangelog
    }
}
