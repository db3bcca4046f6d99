/*
 * Waits for finished metadata fetch results and shows each one in an info dialog. invoke suspends
 * while it collects the result flow, so the calling coroutine stays busy until the collection
 * ends.
 */
package com.michaelflisar.linkmanager.ui.activities

import app.prefs.Prefs
import app.state.showWithAnimation
import com.michaelflisar.linkmanager.R
import com.michaelflisar.linkmanager.features.internet.MetaDataFetcher
import dialog.InfoDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.appcompat.app.AppCompatActivity
import app.text.TextResource

class MetaDataCollector(
    private val activity: AppCompatActivity
) {
    suspend fun invoke() {
        // A null value marks the reset state, so it is filtered out and only real results open a
        // dialog.
        MetaDataFetcher.getResultFlow().filterNotNull().collect {
            // reset the fetcher state
            GlobalScope.launch(Dispatchers.IO) {
                // Both resets run on the IO dispatcher without being awaited, so the dialog may
                // appear before they finish.
                Prefs.runningMetaDataFetcher.emit(null)
                MetaDataFetcher.getResultFlow().emit(null)
            }
            // The dialog text is the MESSAGE string from the result's output data; `!!` throws if
            // that entry is missing.
            InfoDialog(
                id = -1,
                title = TextResource(R.string.info_image_download_result_title),
                text = TextResource(it.outputData.getString("MESSAGE")!!)
            ).showWithAnimation(activity)
        }
    }
}
