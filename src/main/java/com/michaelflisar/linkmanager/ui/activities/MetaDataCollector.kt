package com.michaelflisar.linkmanager.ui.activities

import app.prefs.Prefs
import app.state.showWithAnimation
import com.michaelflisar.linkmanager.R
import com.michaelflisar.linkmanager.features.internet.MetaDataFetcher
import dialog.InfoDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import lc.c1_2
import app.text.TextResource

class MetaDataCollector(
    private val activity: MainActivity
) {
    suspend fun invoke() {
        // Collects forever, skipping null, so each non-null worker result shows exactly one
        // dialog.
        MetaDataFetcher.workerResult.filterNotNull().collect {
            // reset the fetcher state
            GlobalScope.launch(c1_2.b()) {
                Prefs.runningMetaDataFetcher.emit(null)
                MetaDataFetcher.workerResult.emit(null)
            }
            InfoDialog(
                id = -1,
                title = TextResource(R.string.info_image_download_result_title),
                message = TextResource(it.outputData.getString("MESSAGE")!!)
            ).showWithAnimation(activity)
        }
    }
}
