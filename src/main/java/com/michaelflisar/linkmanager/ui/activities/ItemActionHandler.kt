package com.michaelflisar.linkmanager.ui.activities

import app.manager.DataManager
import events.DataEvent

/**
 * Passes every data event straight to the data manager, unchanged.
 */
object ItemActionHandler : (DataEvent) -> Unit {
    override fun invoke(event: DataEvent) {
        handleItem(event)
    }

    private fun handleItem(event: DataEvent) {
        DataManager.onDataEvent(event)
    }
}
