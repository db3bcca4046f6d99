package com.michaelflisar.linkmanager.ui.activities

import app.prefs.Prefs
import state.showWithAnimation
import com.michaelflisar.linkmanager.R
import com.michaelflisar.linkmanager.features.internet.MetaDataFetcher
import dialogs.DialogSimple
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import lc.c1_2
import text.TextEx

class MetaDataCollector(
    private val activity: MainActivity
) {
    suspend fun invoke() {
        // Collects forever, skipping null, so each non-null worker result shows exactly one
        // dialog.
        MetaDataFetcher.workerResult.filterNotNull().collect {
            // reset the fetcher state
            GlobalScope.launch(c1_2.b()) {
                Prefs.runningMetaDataFetcher2.set(null)
                MetaDataFetcher.workerResult.emit(null)
            }
            DialogSimple(
                id = -1,
                title = TextEx.res(R.string.info_image_download_result_title),
                message = TextEx.string(it.outputData.getString("MESSAGE")!!)
            ).showWithAnimation(activity)
        }
    }
}
