/*
 * Passes an Intent through the androidx contract unchanged and returns the raw result code and
 * reply Intent as an ActivityResult, leaving their interpretation to the caller.
 */
package app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

internal class RawActivityResultContract : ActivityResultContract<Intent, ActivityResult>() {
	override fun createIntent(context: Context, input: Intent): Intent = input
		
	override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)
	
	companion object
}
