/*
 * Defines how typed input becomes an Intent and how a result code and reply Intent are parsed into
 * output, with an optional synchronous shortcut.
 */
package app.contract

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
	abstract fun createIntent(context: Context, input: I): Intent
	
	abstract fun parseResult(resultCode: Int, intent: Intent?): O
	
	/**
	 * Returning null means the caller must launch the Intent. The SyncResult wrapper lets a null
	 * output value be told apart from having no shortcut.
	 */
	open fun getSyncResult(context: Context, input: I): SyncResult<O>? = null
	
	class SyncResult<T>(private val value: T) {
		fun getValue(): T = value
	}
}
