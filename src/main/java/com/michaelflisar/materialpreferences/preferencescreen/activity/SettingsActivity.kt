/*
 * Hosts settings screens in a toolbar-and-list layout and keeps a stack of (title, entries) pairs,
 * where the top pair is shown and back pops it. Entries open dialogs through showDialog, which
 * tags each dialog with the entry's screen and position. The dialog results, observed by the
 * DialogKind.Settings id, come back through deliver to that entry's onEvent as Chosen, ColorChosen
 * or NumberSet events. The root screen comes from the ScreenCreator that start puts into the
 * intent.
 */
package com.michaelflisar.materialpreferences.preferencescreen.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdaptedPreferenceAdapter
import app.contract.DialogSettings
import app.rates.EventFilter
import app.state.DialogKind
import app.state.showWithAnimation
import base.ScreenCreator
import com.google.android.material.appbar.MaterialToolbar
import core.Event
import dialog.DialogInput
import dialog.DialogList
import dialog.DialogSetup
import events.EventTypes.StandardEvent
import preference.Preference

/**
 * Shows the settings screen that a ScreenCreator builds; a group opens as a nested screen, back returns.
 * The dialogs of the entries send their results here, and each goes to the entry that opened its dialog.
 */
class SettingsActivity : AppCompatActivity() {

    /** An entry chosen in a list dialog. */
    class Chosen(val id: Long, val description: String) : Event

    /** A colour chosen in the colour dialog. */
    class ColorChosen(val color: Int) : Event

    /**
     * Stack of shown screens; the root stays at index 0 and is never popped.
     */
    private val screens = ArrayList<Pair<String, List<Preference>>>()
    private lateinit var toolbar: MaterialToolbar
    lateinit var list: RecyclerView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws if the activity was started without a creator, which is why start is the way to
        // open it.
        val creator = intent.getParcelableExtra<ScreenCreator>(KEY_CREATOR)!!
        super.onCreate(savedInstanceState)
        creator.onCreate(this, intent.extras)
        toolbar = MaterialToolbar(this)
        list = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@SettingsActivity) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(list, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        })
        setSupportActionBar(toolbar)
        // Builds the root screen's entries anew, so a recreated activity starts again at the root.
        showScreen(creator.title.getString(this), creator.create(this).items)
        onBackPressedDispatcher.addCallback(this) {
            // Pops a nested screen; on the root screen, back closes the activity.
            if (screens.size > 1) {
                screens.removeAt(screens.lastIndex)
                show()
            } else finish()
        }
        val kind = DialogKind.Settings.ordinal
        DialogSetup.observe(this, EventFilter.ById(DialogList.Event.Result::class.java, kind)) {
            // DialogList sends one item per click, so first() is the clicked row.
            val item = it.selectedItems.first()
            deliver(it.extra, Chosen(item.id, item.description.getString(this)))
        }
        DialogSetup.observe(this, EventFilter.ById(DialogInput.Event.Result::class.java, kind)) { deliver(it.extra, StandardEvent.NumberSet(it.input)) }
        DialogSetup.observe(this, EventFilter.ById(DialogSettings.Event.FolderColorEvent::class.java, kind)) { deliver(it.extra, ColorChosen(it.color)) }
    }

    fun showScreen(title: String, items: List<Preference>) {
        screens += title to items
        show()
    }

    private fun show() {
        // A new adapter is set on every change, so the list is rebuilt with the top screen's
        // entries.
        val (title, items) = screens.last()
        this.title = title
        list.adapter = AdaptedPreferenceAdapter(this, items)
    }

    /** Shows the dialog that [make] builds for [preference]; its result comes back to the entry. */
    fun showDialog(preference: Preference, make: (id: Int, extra: Bundle) -> DialogSetup<*>) {
        val extra = Bundle().apply {
            putInt(KEY_SCREEN, screens.lastIndex)
            // indexOf gives -1 when the entry is not on the top screen; deliver then finds no
            // entry and drops the result.
            putInt(KEY_INDEX, screens.last().second.indexOf(preference))
        }
        make(DialogKind.Settings.ordinal, extra).showWithAnimation(this)
    }

    private fun deliver(extra: Parcelable?, event: Event) {
        val bundle = extra as Bundle
        // Drops the result when its screen index no longer exists, for example after back or after
        // a recreation that reset the stack to the root.
        val items = screens.getOrNull(bundle.getInt(KEY_SCREEN))?.second ?: return
        (items.getOrNull(bundle.getInt(KEY_INDEX)) as? Preference.ClickablePreference)?.onEvent(this, event)
    }

    companion object {
        private const val KEY_CREATOR = "creator"
        private const val KEY_SCREEN = "screen"
        private const val KEY_INDEX = "index"

        fun start(activity: AppCompatActivity, creator: ScreenCreator) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java).putExtra(KEY_CREATOR, creator))
        }
    }
}
