/*
 * Wraps a list of floating action buttons as a no-argument function, so invoking it makes every
 * button visible.
 */
package com.michaelflisar.linkmanager.ui.activities

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ShowFabsAction(private val fabs: List<FloatingActionButton>) : () -> Unit {
    override fun invoke() {
        showFabs()
    }

    fun showFabs() = fabs.forEach { it.visibility = View.VISIBLE }
}
