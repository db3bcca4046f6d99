// Stand-in for the changelog library's builder (not served here), only the calls ChangelogManager makes:
// o0(bullets) entries as a bullet list, m0(renderer) the row renderer, n0(headers, dividers) a title line per
// version and a blank line between versions, p0(formatter) how a version name shows, k0(code) the first
// version shown, l0(managed) shows nothing when no version is left, c(activity, dark) reads res/raw/changelog
// (<version code name><entry>text</entry></version>, newest first in the dialog) and shows it in a light or
// dark dialog.
package r6

import android.app.Activity
import android.util.Xml
import androidx.appcompat.app.AlertDialog
import com.google.android.material.R
import org.xmlpull.v1.XmlPullParser
import s6.c_2
import s6.d_2

class b_2 {

    private var bullets = false
    private var renderer = d_2()
    private var headers = true
    private var dividers = true
    private var formatter = c_2(c_2.c_3.MajorMinor, "")
    private var minVersion = 0
    private var managed = false

    fun o0(bullets: Boolean) = apply { this.bullets = bullets }
    fun m0(renderer: d_2) = apply { this.renderer = renderer }
    fun n0(headers: Boolean, dividers: Boolean) = apply { this.headers = headers; this.dividers = dividers }
    fun p0(formatter: c_2) = apply { this.formatter = formatter }
    fun k0(minVersion: Int) = apply { this.minVersion = minVersion }
    fun l0(managed: Boolean) = apply { this.managed = managed }

    private class Version(val code: Int, val name: String, val entries: MutableList<String> = mutableListOf())

    private fun read(activity: Activity): List<Version> {
        val res = activity.resources.getIdentifier("changelog", "raw", activity.packageName)
        val parser = Xml.newPullParser().apply { setInput(activity.resources.openRawResource(res), null) }
        val versions = mutableListOf<Version>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "version" -> versions += Version(parser.getAttributeValue(null, "code").toInt(), parser.getAttributeValue(null, "name"))
                "entry" -> versions.last().entries += parser.nextText().trim()
            }
        }
        return versions.filter { it.code >= minVersion }.sortedByDescending { it.code }
    }

    fun c(activity: Activity, dark: Boolean) {
        val versions = read(activity)
        if (managed && versions.isEmpty()) return
        val text = versions.joinToString(if (dividers) "\n\n" else "\n") { version ->
            val rows = version.entries.map { renderer.row(it, bullets) }
            (if (headers) listOf(formatter.format(version.name)) + rows else rows).joinToString("\n")
        }
        AlertDialog.Builder(activity, if (dark) R.style.Theme_Material3_Dark_Dialog_Alert else R.style.Theme_Material3_Light_Dialog_Alert)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
