/*
 * Pairs a Setting of type T with an ImageHandler as a list item. Whether it starts enabled comes
 * from SettingsUiConfig, and it has an optional click callback and a predicate. Its companion
 * object acts as the view holder factory, which builds an ImageSettingViewHolder, and also
 * supplies the view type that the item reports.
 */
package settings

import android.view.LayoutInflater
import android.view.ViewGroup

import adapter.SettingsAdapter

import contracts.ItemContract

import items.BaseSettingItem

import prefs.Setting

import settingsui.SettingViewHolders
import settingsui.SettingsUiConfig

import viewholder.ImageSettingViewHolder

public class SettingItem<T : Any>(
    override val setting: Setting<T>,
    public val handler: ImageHandler<T>
) : BaseSettingItem(), ItemContract.Clickable<T>, ItemContract.Enableable<T> {

    /**
     * Defines the enabled state of the item.
     */
    override var enabled: Boolean = SettingsUiConfig.isEnabled()

    /**
     * Defines the onClickListener.
     */
    override var onClick: ((T) -> Unit)? = null

    /**
     * Defaults to accepting every value.
     */
    override var predicate: (T) -> Boolean = { true }

    companion object : SettingViewHolders.Factory {

        val defaultViewType = ViewTypes.IMAGE_SETTING

        override fun getViewHolder(adapter: SettingsAdapter, layoutInflater: LayoutInflater, parent: ViewGroup): ImageSettingViewHolder {
            return ImageSettingViewHolder(layoutInflater, parent, adapter)
        }
    }

    override val viewType: Int = defaultViewType
}
