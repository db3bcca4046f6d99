/*
 * Builds a one-line log message that compares the bottom app bar height, the ad view height and
 * the formatted height of the ad size.
 */
package com.michaelflisar.linkmanager.ui.activities

import format.AdSizeFormatter

class AdSizeLogMessage(
    private val activity: MainActivity
) : () -> String {
    override fun invoke(): String {
        // `!!` throws if the ad view has no ad size yet, so invoke this only after one is set.
        val adSize = activity.binding.adView.adSize!!
        return "BottomAppBarHeight: ${activity.binding.bottomAppBar.height} | AdViewHeight: ${activity.binding.adView.height} | AdHeight: ${AdSizeFormatter.format(adSize.height)}"
    }
}
