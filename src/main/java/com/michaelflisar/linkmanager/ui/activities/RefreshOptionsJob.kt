/*
 * Job that reloads the activity's content synchronously whenever run is called.
 */
package com.michaelflisar.linkmanager.ui.activities

class RefreshOptionsJob(private val activity: MainActivity) {
    fun run() {
        activity.reloadContent()
    }
}
