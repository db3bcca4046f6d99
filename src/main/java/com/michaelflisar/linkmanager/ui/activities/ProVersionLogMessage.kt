/*
 * Supplies a log line that states the new pro flag, built only when invoked.
 */
package com.michaelflisar.linkmanager.ui.activities

class ProVersionLogMessage(private val isPro: Boolean) : () -> String {
    override fun invoke(): String {
        return "Pro Version changed: $isPro"
    }
}
