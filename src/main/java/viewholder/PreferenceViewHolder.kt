/*
 * Every settings row inflates the same layout with all widgets present. Preference.bind hides the
 * widgets it does not need and fills the rest.
 */
package viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import adapter.AdaptedPreferenceAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider
import com.michaelflisar.linkmanager.R
import preference.Preference

/** A row of the settings list: icon, title, summary and the widget of its kind. */
open class PreferenceViewHolder(inflater: LayoutInflater, parent: ViewGroup, val adapter: AdaptedPreferenceAdapter) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.settings_item, parent, false)) {

    /**
     * Each lookup is forced non-null, so a layout lacking one of these ids fails when the holder
     * is built, not when it is bound.
     */
    val icon: ImageView = itemView.findViewById(R.id.icon)!!
    val title: TextView = itemView.findViewById(R.id.title)!!
    val summary: TextView = itemView.findViewById(R.id.summary)!!
    val switch: MaterialSwitch = itemView.findViewById(R.id.switchWidget)!!
    val color: View = itemView.findViewById(R.id.color)!!
    val slider: Slider = itemView.findViewById(R.id.slider)!!

    /**
     * Drawing is left to the entry, so one holder type serves every entry that needs no extra
     * widget setup.
     */
    open fun bind(preference: Preference) = preference.bind(this)

    interface Factory {
        fun create(adapter: AdaptedPreferenceAdapter, layoutInflater: LayoutInflater, parent: ViewGroup): PreferenceViewHolder
    }

    /**
     * The factory for plain rows, which build an unmodified holder.
     */
    companion object Row : Factory {
        override fun create(adapter: AdaptedPreferenceAdapter, layoutInflater: LayoutInflater, parent: ViewGroup) =
            PreferenceViewHolder(layoutInflater, parent, adapter)
    }
}
