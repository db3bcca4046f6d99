/*
 * Job that calls activity.reloadContent directly when run, the same as RefreshOptionsJob.
 */
package com.michaelflisar.linkmanager.ui.activities

class ReloadListJob(private val activity: MainActivity) {

    fun run() {
        activity.reloadContent()
    }
}
