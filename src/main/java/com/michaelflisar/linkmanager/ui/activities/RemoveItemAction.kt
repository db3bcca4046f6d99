/*
 * Invoking it asks the activity's list manager to select the item at the stored position.
 */
package com.michaelflisar.linkmanager.ui.activities

class RemoveItemAction(
    private val activity: MainActivity,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        activity.listManager.selectItemAt(activity, position)
    }
}
