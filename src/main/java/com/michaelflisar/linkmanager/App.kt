/*
 * Starts the application. In the analyzer process it returns at once. Otherwise it sets up
 * logging, state saving, data, ads and a background pro-version check, then sends dialog and
 * billing logs to Logger and sets the dialog levels.
 */
package com.michaelflisar.linkmanager

import android.app.Application
import android.util.Log
import ads.AdMobManager
import billing.BillingManager
import com.evernote.android.state.StateSaver
import config.DialogConfig
import app.core.LogManager
import dialog.DialogSetup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import app.manager.DataManager
import app.manager.ProVersionManager
import process.ProcessCheck

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        if (ProcessCheck.isInAnalyzerProcess()) {
            // nothing to initialise in this process
            return
        }

        LogManager.init(this, Log.INFO, isDebug = false)
        StateSaver.setEnabledForAllActivitiesAndSupportFragments(this, true)
        DataManager.init(this)
        AdMobManager.initialize(this)

        // Runs on an IO thread in GlobalScope, which is tied to no lifecycle, so onCreate returns
        // without waiting and later code cannot count on the check being done.
        GlobalScope.launch(Dispatchers.IO) {
            ProVersionManager.checkProVersion()
        }

        registerLoggers()
        configureDialogs()
    }

    private fun registerLoggers() {
        // Each branch sets skipFrames(2) and the tag just before its log call, so every forwarded
        // message is tagged DIALOG-LOG. Exceptions go through logException and plain messages
        // through log.
        DialogSetup.setLogger { level: Int, info: String, e: Exception? ->
            if (e != null) {
                Logger.skipFrames(2).tag("DIALOG-LOG")
                Logger.logException(level, e) { info }
            } else {
                Logger.skipFrames(2).tag("DIALOG-LOG")
                Logger.log(level) { info }
            }
        }
        BillingManager.setLogger { level: Int, info: String, e: Exception? ->
            if (e != null) {
                Logger.skipFrames(2).tag("KOTBILLING-LOG")
                Logger.logException(level, e) { info }
            } else {
                Logger.skipFrames(2).tag("KOTBILLING-LOG")
                Logger.log(level) { info }
            }
        }
    }

    private fun configureDialogs() {
        DialogConfig.setDismissLevel(2)
        DialogConfig.setDiscardLevel(5)
    }
}
