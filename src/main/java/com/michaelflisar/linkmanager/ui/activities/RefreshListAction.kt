/*
 * Function object that reloads the activity's content each time it is invoked.
 */
package com.michaelflisar.linkmanager.ui.activities

class RefreshListAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        activity.reloadContent()
    }
}
