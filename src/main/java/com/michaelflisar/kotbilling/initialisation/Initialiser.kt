/*
 * androidx.startup runs create at launch, which passes the context on to BillingManager.init. It
 * has no dependencies, and initialise can also be called directly.
 */
package com.michaelflisar.kotbilling.initialisation

import android.content.Context
import androidx.startup.Initializer
import billing.BillingManager

class Initialiser : Initializer<Unit> {

    override fun create(context: Context) {
        initialise(context)
    }

    fun initialise(context: Context) {
        BillingManager.init(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
