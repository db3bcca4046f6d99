/*
 * Saves and restores MainActivity's list states, search query and selected folders in a Bundle
 * through the Android-State InjectionHelper. Both methods call the base saver first so that
 * inherited fields are handled. Then they use the same three keys, so a key or field added to save
 * must also be added to restore.
 */
package com.michaelflisar.linkmanager.ui.activities

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.michaelflisar.linkmanager.ui.activities.base.`BaseActivity$$StateSaver`
import java.util.HashMap

open class `MainActivity$$StateSaver`<T : MainActivity> : `BaseActivity$$StateSaver`<T>() {

    companion object {
        /**
         * This class registers no custom bundlers, so the helper gets an empty map.
         */
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private const val KEY_LIST_STATES = "ListStates"
        private const val KEY_QUERY = "Query"
        private const val KEY_SELECTED_FOLDERS = "SelectedFolders"

        /**
         * The fully qualified name of this class, passed to the helper together with the bundler
         * map.
         */
        private const val FQN = "com.michaelflisar.linkmanager.ui.activities.MainActivity\$\$StateSaver"

        private val HELPER = InjectionHelper(FQN, BUNDLERS)
    }

    override fun save(target: T, state: Bundle?) {
        super.save(target, state)
        HELPER.putParcelableArrayList(state, KEY_LIST_STATES, target.listStates)
        HELPER.putString(state, KEY_QUERY, target.query)
        HELPER.putParcelableArrayList(state, KEY_SELECTED_FOLDERS, target.selectedFolders)
    }

    override fun restore(target: T, state: Bundle?) {
        super.restore(target, state)
        // Each field is overwritten with what the helper reads from the bundle under the key that
        // save used.
        target.listStates = HELPER.getParcelableArrayList(state, KEY_LIST_STATES)
        target.query = HELPER.getString(state, KEY_QUERY)
        target.selectedFolders = HELPER.getParcelableArrayList(state, KEY_SELECTED_FOLDERS)
    }
}
