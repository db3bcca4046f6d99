package app.manager

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * The browsers installed on the device: the apps that open a web link.
 */
object BrowserPrefs {

    class Browser(val packageName: String, val label: String)

    fun getInstalledBrowsers(context: Context): List<Browser> {
        val pm = context.packageManager
        return pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), PackageManager.MATCH_ALL)
            .map { Browser(it.activityInfo.packageName, it.loadLabel(pm).toString()) }
            .distinctBy { it.packageName }
    }
}
