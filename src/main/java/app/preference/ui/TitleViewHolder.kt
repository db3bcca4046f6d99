/*
 * Shows a title-only preference row: bind applies the item's title to its one text view, and
 * unbind clears that text so a recycled holder carries no stale title.
 */
package app.preference.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.TitleBinding
import entries.TitlePreference
import adapters.PreferenceAdapter
import holder.BaseViewHolder

internal class TitleViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val adapter: PreferenceAdapter,
) : BaseViewHolder<TitleBinding, TitlePreference>(
    TitleBinding.inflate(inflater, parent, false)
) {
    override fun unbind() {
        super.unbind()
        binding.title.text = null
    }

    override fun bind(preference: TitlePreference, selected: Boolean) {
        super.bind(preference, selected)
        preference.title.applyTo(binding.title)
    }
}
