package process

import android.app.Application
import android.os.Build
import java.io.File

/**
 * Tells the app's separate processes from its main one by the process name.
 */
object ProcessCheck {

    /** True only in the separate process in which a leak analyser runs (":leakcanary"). */
    fun isInAnalyzerProcess(): Boolean {
        // Application.getProcessName exists from API 28; before that /proc/self/cmdline holds the
        // name, padded with NUL characters.
        val name = if (Build.VERSION.SDK_INT >= 28) Application.getProcessName()
        else File("/proc/self/cmdline").readText().trim('\u0000')
        return name.endsWith(":leakcanary")
    }
}
