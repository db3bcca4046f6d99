package app.manager

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.text.TextResource
import com.michaelflisar.linkmanager.R
import dialog.DialogList

/**
 * The browsers installed on the device: the apps that open a web link.
 */
object BrowserPrefs {

    class Browser(val packageName: String, val label: String)

    /**
     * Any activity that handles VIEW for an http uri counts as a browser. distinctBy keeps one
     * entry per package when an app has several such activities.
     */
    fun getInstalledBrowsers(context: Context): List<Browser> {
        val pm = context.packageManager
        /**
         * In dialogItems, id 0 is the default browser and installed browser i gets id i + 1.
         */
        return pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), PackageManager.MATCH_ALL)
            .map { Browser(it.activityInfo.packageName, it.loadLabel(pm).toString()) }
            .distinctBy { it.packageName }
    }

    /** The entries of the browser list dialog: the default browser, then each installed one with its package. */
    fun dialogItems(context: Context): List<DialogList.Item> =
        listOf(DialogList.Item(0, TextResource(R.string.label_default_browser))) +
                getInstalledBrowsers(context).mapIndexed { i, b -> DialogList.Item(i + 1L, TextResource(b.label), TextResource(b.packageName)) }
}
