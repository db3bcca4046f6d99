/*
 * Keeps the visible subset of all in shown and rebuilds it whenever one of the settings the
 * entries depend on changes. The init block starts one collector for each distinct dependsOn
 * setting in the activity's lifecycleScope. Each collector calls refresh, which filters all again
 * and redraws every row. Each row's holder comes from the factory registered for the entry's
 * typeId.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.michaelflisar.materialpreferences.preferencescreen.activity.SettingsActivity
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import preference.Preference
import slider.IntSliderPreference
import types.ViewTypes
import viewholder.PreferenceViewHolder

/**
 * The entries of one screen that are shown now; the list follows every setting they show or depend on.
 */
class AdaptedPreferenceAdapter(val activity: SettingsActivity, private val all: List<Preference>) :
    RecyclerView.Adapter<PreferenceViewHolder>() {

    /**
     * A typeId with no entry in this map makes getValue in onCreateViewHolder throw
     * NoSuchElementException.
     */
    private val factories = mapOf(ViewTypes.ROW to PreferenceViewHolder.Row, ViewTypes.INT to IntSliderPreference.Factory)

    var shown = all.filter { it.isVisible }
        private set

    init {
        // distinct gives a setting shared by several entries only one collector. drop(1) skips the
        // first value each flow emits, so the list built at construction is not rebuilt for it.
        all.flatMap { it.dependsOn }.distinct().forEach { setting ->
            activity.lifecycleScope.launch { setting.flow.drop(1).collect { refresh() } }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        shown = all.filter { it.isVisible }
        notifyDataSetChanged()
    }

    override fun getItemCount() = shown.size

    override fun getItemViewType(position: Int) = shown[position].typeId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        factories.getValue(viewType).create(this, LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) = holder.bind(shown[position])
}
