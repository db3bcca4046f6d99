package items

import android.graphics.Typeface
import com.michaelflisar.materialpreferences.preferencescreen.activity.SettingsActivity
import preference.Preference
import viewholder.PreferenceViewHolder

/** A section title. */
class SettingsHeader : Preference() {
    override fun bind(holder: PreferenceViewHolder) {
        super.bind(holder)
        holder.title.setTypeface(null, Typeface.BOLD)
        // Not clickable, so a tap on a header does nothing.
        holder.itemView.isClickable = false
    }
}

/** An entry that runs its action when tapped. */
open class ActionItem : Preference() {

    private var action: (() -> Unit)? = null

    fun setAction(action: () -> Unit) { this.action = action }

    override fun onClick(activity: SettingsActivity) {
        // With no action set, a tap does nothing.
        action?.invoke()
    }
}

/** An entry that shows a fact; it may have an action too. */
class InfoItem : ActionItem()
