package prefscreen

import android.content.Context
import android.os.Parcelable
import android.widget.TextView

/**
 * Parcelable contract that decides an item's visibility from a dependency key, formats its title
 * and summary text, and reports a compact mode.
 */
interface PrefTextProvider : Parcelable {
    fun isVisibleFor(context: Context?, item: PrefItem?, dependsOn: String?): Boolean
    fun formatTitle(title: TextView?, item: PrefItem?, settingValue: String?): CharSequence?
    fun isCompact(): Boolean
    fun formatSummary(summary: TextView?, item: PrefItem?, value: String?): CharSequence?
}
