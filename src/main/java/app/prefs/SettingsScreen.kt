/*
 * Builds the app's settings screen and opens it in a SettingsActivity. `open` passes a parcelable
 * screen creator to `SettingsActivity.start`, and the creator's `createScreen` fills a
 * PreferenceScreen in display order. It adds headers, items and nested PreferenceGroups, and most
 * items are bound to a Setting in Prefs or DebugPrefs. The developer section at the end is shown
 * or hidden by the flow `DebugPrefs.show`. Both the version item and the "Hide Developer Settings"
 * action flip that flag through `toggleDeveloperSettingsVisibility`. The pro status is read once,
 * blocking, while the screen is built.
 */
package app.prefs

import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.manager.BrowserPrefs
import app.manager.ChangelogManager
import app.manager.GdprManager
import app.manager.ProVersionManager
import app.setting.DeleteMode
import app.setting.Theme

import base.ScreenCreator
import billing.BillingManager
import browser.BrowserPreference
import builder.PreferenceGroup
import builder.PreferenceScreen
import choice.EnumListPreference
import color.ColorItem
import dependencies.EnabledCondition
import dependencies.asDependency
import feedback.FeedbackManager
import icons.Icons
import items.ActionItem
import items.InfoItem
import items.SettingsHeader
import logging.Logger
import number.IntNumberPreference
import settings.Setting
import slider.IntSliderPreference
import switches.SwitchItem
import app.text.TextResource
import util.android.AppInfoUtil

import com.michaelflisar.linkmanager.R
import com.michaelflisar.materialpreferences.preferencescreen.activity.SettingsActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.parcelize.Parcelize

/**
 * Holds only the entry point `open` and the screen creator; it keeps no state of its own.
 */
object SettingsScreen
{
    // Needs an AppCompatActivity because `SettingsActivity.start` launches from it. The screen is
    // described by the `SettingsScreenCreator` object rather than built here.
    fun open(activity: AppCompatActivity) {
        SettingsActivity.start(activity, SettingsScreenCreator)
    }

    // `@Parcelize` makes the creator Parcelable, which lets `SettingsActivity.start` take it.
    // Being an object, it has no fields, so every screen it describes is built only from the
    // preferences and the activity passed in.
    @Parcelize
    object SettingsScreenCreator : ScreenCreator(TextResource(R.string.menu_settings)) {

        /**
         * Runs with the PreferenceScreen as receiver, so each top-level `add` appends the next row
         * and the order of calls is the order on screen. The buy dialog listener is registered
         * with the activity before any item is added.
         */
        override fun PreferenceScreen.createScreen(activity: AppCompatActivity) {
            ProVersionManager.registerBuyDialogListener(activity)

            // -------------------
            // Theme
            // -------------------

            val themesGroup = SettingsHeader().apply {
                setTitle(TextResource(R.string.settings_group_theme))
            }

            add(themesGroup)

            // The lambda turns each Theme value into display text by loading its `label` string
            // resource from the activity.
            val mode = EnumListPreference(Prefs.theme, Theme.values()) {
                activity.getString(it.label)
            }.apply {
                setTitle(TextResource(R.string.settings_theme))
                setIcon(Icons.of(R.drawable.ic_baseline_style_24))
                // The summary consists only of a single placeholder, so it shows exactly the value
                // the preference formats into it, with no extra text.
                this.setSummary(TextResource("%1\$s"))
                // Re-applies the theme whenever the choice changes, passing false, whereas the
                // dynamic-theme switch below passes true.
                setOnChanged { Prefs.applyTheme(activity, false) }
            }
            add(mode)

            val dynamicTheme = SwitchItem(
                Prefs.dynamicTheme
            ).apply {
                setTitle(TextResource(R.string.settings_dynamic_theme))
                setSummary(TextResource(R.string.settings_dynamic_theme_details))
                setIcon(Icons.of(R.drawable.ic_baseline_style_24))
                // Offered only from API level 31 (Build.VERSION_CODES.S, Android 12) upward; on
                // older devices the switch is marked unavailable.
                setAvailable(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                setOnChanged { Prefs.applyTheme(activity, true) }
            }
            add(dynamicTheme)

            // -------------------
            // Appearance
            // -------------------

            val appearanceGroup = SettingsHeader().apply {
                setTitle(TextResource(R.string.settings_group_appearance))
            }

            add(appearanceGroup)

            // A PreferenceGroup shows as a single entry with its own title and icon, and its
            // children appear inside it. Inside `apply`, a plain `add` targets the group, not the
            // outer screen.
            PreferenceGroup().apply {
                setTitle(TextResource(R.string.settings_group_text_styles))
                setIcon(Icons.of(R.drawable.ic_baseline_keyboard_double_arrow_right_24))

                this.add(SettingsHeader().apply {
                    setTitle(TextResource(R.string.settings_group_text_styles_title))
                })
                // Uses the shared slider helper, so the range is 4 to 100 dp; false selects the
                // text icon instead of the image icon.
                addImageSizeItem(this, Prefs.listTitleTextSize, R.string.settings_item_text_size, false)
                // Uses the shared number helper, so line counts are limited to 1 through 4.
                addNumberItem(this, Prefs.listItemTitleLines, R.string.settings_item_text_lines)

                this.add(SettingsHeader().apply {
                    setTitle(TextResource(R.string.settings_group_text_styles_description))
                })
                addImageSizeItem(this, Prefs.listDescriptionTextSize, R.string.settings_item_text_size, false)
                addNumberItem(this, Prefs.listItemDescriptionLines, R.string.settings_item_text_lines)

                // `this@createScreen` is required because a bare `add` here would put the built
                // group inside itself rather than onto the screen.
                this@createScreen.add(build())
            }

            PreferenceGroup().apply {
                setTitle(TextResource(R.string.settings_group_image_styles))
                setIcon(Icons.of(R.drawable.ic_baseline_keyboard_double_arrow_right_24))

                this.add(SettingsHeader().apply {
                    setTitle(TextResource(R.string.settings_group_image_styles))
                })

                // Both image sizes share the 4 to 100 dp slider range and get the image icon
                // because true is passed.
                addImageSizeItem(this, Prefs.listIconSize, R.string.settings_item_icon_size, true)
                addImageSizeItem(this, Prefs.listImageSize, R.string.settings_item_image_size, true)

                this.add(SettingsHeader().apply {
                    setTitle(TextResource(R.string.settings_group_folder_style))
                })
                // This switch also drives the enabled state of the colour item that follows it.
                this.add(SwitchItem(Prefs.listUseDefaultTextColorAsFolderIconColor).apply {
                    setTitle(TextResource(R.string.settings_auto_folder_icon_color))
                    setSummary(TextResource(R.string.settings_auto_folder_icon_color_details))
                    setIcon(Icons.of(R.drawable.ic_baseline_folder_24))
                })
                this.add(
                    ColorItem(Prefs.listDefaultFolderIconColor).apply {
                        setTitle(TextResource(R.string.settings_default_folder_icon_color))
                        setSummary(TextResource(R.string.settings_default_folder_icon_color_details))
                        setIcon(Icons.of(R.drawable.ic_baseline_folder_24))
                        // Enabled only while the auto-colour switch
                        // listUseDefaultTextColorAsFolderIconColor is off (invert = true): only
                        // then does Prefs.folderIconColor use this colour.
                        setEnabledCondition(EnabledCondition(Prefs.listUseDefaultTextColorAsFolderIconColor, invert = true))
                    }
                )

                this@createScreen.add(build())
            }

            PreferenceGroup().apply {
                setTitle(TextResource(R.string.settings_group_ui))
                setIcon(Icons.of(R.drawable.ic_baseline_keyboard_double_arrow_right_24))

                this.add(SettingsHeader().apply {
                    setTitle(TextResource(R.string.settings_group_layout))
                })
                // Same 1 to 4 range and step as `addNumberItem`, but it is built inline because it
                // needs a grid icon and its own title.
                this.add(IntNumberPreference(Prefs.listGridSize).apply {
                    setTitle(TextResource(R.string.settings_grid_size))
                    setSummary(TextResource("%1\$d"))
                    this.setMinValue(1)
                    setMaxValue(4)
                    setStepSize(1)
                    setIcon(Icons.of(R.drawable.ic_baseline_grid_view_24))
                })

                this.add(SettingsHeader().apply {
                    setTitle(TextResource(R.string.settings_group_general))
                })
                this.add(
                    SwitchItem(Prefs.hideMenuItemSelect).apply {
                        setTitle(TextResource(R.string.settings_hide_menu_item_select))
                        setSummary(TextResource(R.string.settings_hide_menu_item_select_details))
                        setIcon(Icons.of(R.drawable.ic_baseline_visibility_off_24))
                    }
                )

                this@createScreen.add(build())
            }

            // -------------------
            // Functions
            // -------------------

            val functionsGroup = SettingsHeader().apply {
                setTitle(TextResource(R.string.settings_group_functions))
            }

            add(functionsGroup)

            PreferenceGroup().apply {
                setTitle(TextResource(R.string.settings_group_behaviour))
                setIcon(Icons.of(R.drawable.ic_baseline_keyboard_double_arrow_right_24))

                this.add(SettingsHeader().apply {
                    setTitle(TextResource(R.string.settings_group_behaviour))
                })
                // Works like the theme list: the lambda resolves each DeleteMode's `label`
                // resource, and the summary shows just the formatted value.
                this.add(
                    EnumListPreference(Prefs.deleteMode, DeleteMode.values()) {
                        activity.getString(it.label)
                    }.apply {
                        setTitle(TextResource(R.string.settings_delete_mode))
                        setIcon(Icons.of(R.drawable.ic_baseline_delete_24))
                        this.setSummary(TextResource("%1\$s"))
                    }
                )
                this.add(SwitchItem(Prefs.hideBreadcrumbsOnScroll).apply {
                    setTitle(TextResource(R.string.settings_hide_breadcrumbs_on_scroll))
                    setSummary(TextResource(R.string.settings_hide_breadcrumbs_on_scroll_details))
                    setIcon(Icons.of(R.drawable.ic_baseline_visibility_off_24))
                })
                this.add(SwitchItem(Prefs.hideAppBarBottomOnScroll).apply {
                    setTitle(TextResource(R.string.settings_hide_bottomappbar_on_scroll))
                    setSummary(TextResource(R.string.settings_hide_bottomappbar_on_scroll_details))
                    setIcon(Icons.of(R.drawable.ic_baseline_visibility_off_24))
                })

                this.add(SettingsHeader().apply {
                    setTitle(TextResource(R.string.settings_group_browser))
                })
                // Besides the `Prefs.defaultBrowser` setting it is given the `BrowserPrefs`
                // object, so this preference gets its data from both.
                this.add(
                    BrowserPreference(
                        Prefs.defaultBrowser,
                        BrowserPrefs
                    ).apply {
                        setTitle(TextResource(R.string.settings_default_browser))
                        setSummary(TextResource(R.string.settings_default_browser_details))
                        setIcon(Icons.of(R.drawable.ic_baseline_open_in_browser_24))
                    }
                )

                this.add(SettingsHeader().apply {
                    setTitle(TextResource(R.string.settings_group_others))
                })
                this.add(SwitchItem(Prefs.rememberLastSelectedFolderInShareDialog).apply {
                    setTitle(TextResource(R.string.settings_remember_last_share_folder))
                    setSummary(TextResource(R.string.settings_remember_last_share_folder_details))
                    setIcon(Icons.of(R.drawable.ic_baseline_save_24))
                })

                this@createScreen.add(build())
            }

            // -------------------
            // About
            // -------------------

            val aboutGroup = SettingsHeader().apply {
                setTitle(TextResource(R.string.settings_group_about))
            }

            add(aboutGroup)

            // The summary is the version name read at build time. Tapping this otherwise passive
            // row is also the way to toggle the developer section's visibility.
            add(InfoItem().apply {
                setTitle(TextResource(R.string.settings_version))
                setSummary(TextResource(AppInfoUtil.getVersionName(activity)))
                setIcon(Icons.of(R.drawable.ic_baseline_info_24))
                setAction {
                    toggleDeveloperSettingsVisibility(activity)
                }
            })

            add(ActionItem().apply {
                setTitle(TextResource(R.string.settings_changelog))
                setIcon(Icons.of(R.drawable.ic_baseline_text_snippet_24))
                setAction {
                    ChangelogManager.showChangelog(activity)
                }
            })

            // `runBlocking` holds the thread that builds the screen until `checkProVersion`
            // returns. The result is captured once and used only to pick the summary below.
            val isPro = runBlocking {
                ProVersionManager.checkProVersion()
            }

            add(ActionItem().apply {
                setTitle(TextResource(R.string.settings_pro_version))
                setIcon(Icons.of(R.drawable.crown_outline))
                // For example, if isPro is true the summary reads the "is pro" string; if false,
                // it shows the free-version text that asks the user to click.
                setSummary(TextResource(if (isPro) R.string.settings_pro_version_is_pro else R.string.settings_pro_version_is_free_with_click_info))
                setAction {
                    ProVersionManager.showProVersionDialog(
                        activity
                    )
                }
            })

            add(SettingsHeader().apply {
                setTitle(TextResource(R.string.settings_group_others))
            })

            add(ActionItem().apply {
                setTitle(TextResource(R.string.settings_send_feedback))
                setSummary(TextResource(R.string.settings_send_feedback_details))
                setIcon(Icons.of(R.drawable.ic_baseline_email_24))
                setAction {
                    // Unlike the other actions, this call is given no activity.
                    FeedbackManager.sendFeedback()
                }
            })
            add(ActionItem().apply {
                setTitle(TextResource(R.string.settings_gdpr_conset))
                setSummary(TextResource(R.string.settings_gdpr_conset_details))
                setIcon(Icons.of(R.drawable.ic_baseline_clear_24))
                setAction {
                    // Consent is reset through the activity; this row only triggers the call and
                    // changes no setting itself.
                    GdprManager.resetConsent(activity)
                }
            })

            // -------------------
            // Developer Stuff
            // -------------------
            val title = TextResource("Developer Settings")
            // The same untranslated title is reused for this header, for the group entry and for
            // the group's inner header.
            val settingDevSettings = SettingsHeader().apply {
                setTitle(title)
            }

            // The header depends on `DebugPrefs.show`, and the group below depends on the same
            // flow at 324, so both appear and disappear together.
            settingDevSettings.setVisibilityDependency(DebugPrefs.show.asDependency())
            add(settingDevSettings)

            PreferenceGroup().apply {
                setTitle(title)
                setIcon(Icons.of(R.drawable.ic_baseline_logo_dev_24))
                setVisibilityDependency(DebugPrefs.show.asDependency())
                add(SettingsHeader().apply {
                    setTitle(title)
                })
                this.add(
                    SwitchItem(DebugPrefs.visualDebug).apply {
                        setTitle(TextResource("Visual Debug"))
                        setIcon(Icons.of(R.drawable.ic_baseline_remove_red_eye_24))
                    }
                )
                this.add(
                    ActionItem().apply {
                        setTitle(TextResource("Show Log File"))
                        setIcon(Icons.of(R.drawable.ic_baseline_insert_drive_file_24))
                        setAction {
                            // Shows the log file with `R.style.AppTheme` passed as the style.
                            FeedbackManager.showLogFile(activity, R.style.AppTheme)
                        }
                    }
                )
                this.add(
                    ActionItem().apply {
                        setTitle(TextResource("Log Purchases Details"))
                        setIcon(Icons.of(R.drawable.arrow_right_bold))
                        setAction {
                            // The click starts a GlobalScope coroutine on the IO dispatcher.
                            // Products are queried first, then purchases of
                            // `ProVersionManager.purchaseType`. Each result is only written to the
                            // log via `Logger.i`.
                            GlobalScope.launch(Dispatchers.IO) {
                                val res = BillingManager.queryProducts(ProVersionManager.products)
                                Logger.i { "QueryProducts - result: $res" }
                                val res2 = BillingManager.queryPurchases(ProVersionManager.purchaseType)
                                Logger.i { "Purchases - result: $res2" }
                            }
                        }
                    }
                )

                this.add(SettingsHeader().apply {
                    setTitle(TextResource("Visibility"))
                })
                this.add(
                    ActionItem().apply {
                        setTitle(TextResource("Hide Developer Settings"))
                        setIcon(Icons.of(R.drawable.ic_baseline_clear_24))
                        setAction {
                            // Calls the same toggle as the version item. Since the section is
                            // visible when this is pressed, flipping the flag hides it.
                            toggleDeveloperSettingsVisibility(activity)
                        }
                    }
                )

                this@createScreen.add(build())
            }
        }

        /**
         * After the base setup, the theme is applied to the settings activity with false, matching
         * the call made when the theme choice changes.
         */
        override fun onCreate(activity: AppCompatActivity, optionalArgs: Bundle?) {
            super.onCreate(activity, optionalArgs)
            Prefs.applyTheme(activity, false)
        }

        /**
         * Adds an integer picker limited to 1 through 4 in steps of 1. Its summary "%1$d" shows
         * the bare number, for example 3.
         */
        private fun addNumberItem(group: PreferenceGroup, setting: Setting<Int>, labelRes: Int) {
            group.add(IntNumberPreference(setting).apply {
                setTitle(TextResource(labelRes))
                setSummary(TextResource("%1\$d"))
                setMinValue(1)
                setMaxValue(4)
                setStepSize(1)
                setIcon(Icons.of(R.drawable.ic_baseline_short_text_24))
            })
        }

        /**
         * Adds a slider from 4 to 100. Its summary appends the unit, so a value of 24 shows as "24
         * dp". `withImage` only decides whether the image icon or the text icon is used.
         */
        private fun addImageSizeItem(group: PreferenceGroup, setting: Setting<Int>, labelRes: Int, withImage: Boolean) {
            group.add(IntSliderPreference(setting).apply {
                setTitle(TextResource(labelRes))
                setSummary(TextResource("%1\$d dp"))
                setMinValue(4)
                setMaxValue(100)
                setIcon(Icons.of(if (withImage) R.drawable.ic_baseline_image_24 else R.drawable.ic_baseline_text_fields_24))
            })
        }

        /**
         * Flips the developer-section flag in a GlobalScope coroutine on the IO dispatcher. The
         * toast is shown right after `launch` returns, so it can appear before the new value is
         * emitted.
         */
        private fun toggleDeveloperSettingsVisibility(context: AppCompatActivity) {
            GlobalScope.launch(Dispatchers.IO) {
                // The current value is read inside the coroutine and its negation is emitted. For
                // example, false becomes true, which makes the dependent header and group visible.
                DebugPrefs.show.emit(!DebugPrefs.show.value)
            }
            Toast.makeText(context, "Toggle visibility of debug settings visibility", Toast.LENGTH_SHORT).show()
        }
    }
}
