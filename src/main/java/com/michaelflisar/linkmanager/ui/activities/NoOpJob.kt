/*
 * A job whose run method has no effect and returns at once.
 */
package com.michaelflisar.linkmanager.ui.activities

class NoOpJob {
    fun run() {}
}
