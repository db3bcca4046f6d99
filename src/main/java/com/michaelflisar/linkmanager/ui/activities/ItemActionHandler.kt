/*
 * Function object that passes each PrefState event unchanged to DataManager.onDataEvent; being a
 * singleton, it holds no per-call state.
 */
package com.michaelflisar.linkmanager.ui.activities

import app.manager.DataManager
import prefscreen.PrefState

object ItemActionHandler : (PrefState) -> Unit {
    override fun invoke(event: PrefState) {
        handleItem(event)
    }

    private fun handleItem(event: PrefState) {
        DataManager.onDataEvent(event)
    }
}
