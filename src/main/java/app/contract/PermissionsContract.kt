/*
 * Requests runtime permissions through the androidx request-permissions action and maps each
 * permission name to whether it was granted. getSyncResult answers without launching anything when
 * the array is empty or every permission is already held. Otherwise it returns null, the caller
 * launches createIntent, and parseResult decodes the reply.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionsContract : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
	override fun createIntent(context: Context, input: Array<String>): Intent =
		createIntent(input)
	
	override fun getSyncResult(context: Context,
	                           input: Array<String>): SyncResult<Map<String, Boolean>>? {
		// An empty request needs no UI and yields an empty map.
		if (input.isEmpty()) {
			return SyncResult(emptyMap())
		}
		
		// A synchronous result is only possible when every permission is already granted
		for (dangerousPermission in input) {
			if (ContextCompat.checkSelfPermission(context, dangerousPermission) != PackageManager.PERMISSION_GRANTED) {
				return null
			}
		}
		
		// Duplicate names collapse into one key, so the map can be smaller than the input array.
		val output = input.associate { it to true }
		
		return SyncResult(output)
	}
	
	override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
		// A non-OK result code or a missing intent yields an empty map, not entries marked false.
		if (resultCode != Activity.RESULT_OK) return emptyMap()
		if (intent == null) return emptyMap()
		
		val permissions: Array<String>? =
			intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
		val grantResults: IntArray? =
			intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
		
		if (grantResults == null || permissions == null) return emptyMap()
		
		// zip stops at the shorter array, so three names with two codes give a two-entry map, and
		// a repeated name keeps its last code.
		val output = permissions.toList().zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED }).toMap()
		return output
	}
	
	companion object {
		fun createIntent(input: Array<String>): Intent =
			Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
				.putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
	}
}
