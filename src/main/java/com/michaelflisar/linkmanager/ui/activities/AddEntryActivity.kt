/*
 * Handles a shared link. An ACTION_SEND intent becomes ShareData, which opens the add-link dialog,
 * and the activity finishes once that dialog returns a result.
 */
package com.michaelflisar.linkmanager.ui.activities

import app.rates.EventFilter
import dialog.DialogSetup

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.michaelflisar.linkmanager.R
import com.michaelflisar.linkmanager.ui.activities.base.BaseActivity
import app.state.DialogKind
import app.state.showWithAnimation
import app.folderpicker.DialogLink

class AddEntryActivity : BaseActivity() {

    class ShareData(val url: String, val description: String) {
        companion object {
            /**
             * Returns data only for ACTION_SEND whose text starts with http or www, ignoring case;
             * missing extras become empty strings.
             */
            fun fromIntent(intent: Intent?): ShareData? {
                val desc = intent?.extras?.getString(Intent.EXTRA_SUBJECT) ?: ""
                val url = intent?.extras?.getString(Intent.EXTRA_TEXT) ?: ""
                return if (intent?.action == Intent.ACTION_SEND && (url.startsWith(
                        "http",
                        true
                    ) || url.startsWith(
                        "www",
                        true
                    ))
                ) ShareData(url, desc) else null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val data = ShareData.fromIntent(intent)

        // Without a usable link, the activity closes before any dialog or observer is set up.
        if (data == null) {
            finish()
            return
        }

        // The dialog opens only on first creation, not again when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            // start directly add link window
            DialogLink(DialogKind.LinkAdd.ordinal, DialogLink.Data.SharedLink(data.url, data.description))
                .showWithAnimation(activity = this@AddEntryActivity)
        }

        // Registered on each creation; it matches results by the DialogLink.Result type and the
        // LinkAdd ordinal used as the id.
        DialogSetup.observe(
            this,
            EventFilter.ById(DialogLink.Result::class.java, DialogKind.LinkAdd.ordinal)
        ) {
            // Any result finishes the activity; only a button result shows the toast first.
            if (it is DialogLink.Result.ButtonResult) {
                Toast.makeText(this@AddEntryActivity, R.string.info_link_added, Toast.LENGTH_SHORT).show()
            }
            finish()
        }
    }


}
