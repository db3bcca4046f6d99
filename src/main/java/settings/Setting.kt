package settings

import app.setting.SettingConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One stored value of a settings model, kept in the model's storage under [key] in its raw form (see
 * [converter]); [defaultValue] stands in while nothing is stored.
 */
class Setting<T>(
    private val storage: n9.SettingsStorage,
    val key: String,
    val defaultValue: T,
    private val converter: SettingConverter<T, Any>,
    private val cache: Boolean
) {

    /**
     * Storage is read on first use only; the flow then starts from the stored value.
     */
    private val state by lazy { MutableStateFlow(read()) }

    /** The current value; read synchronously. */
    val value: T
        get() = if (cache) state.value else read()

    /** The current value, then every change. */
    val flow: Flow<T>
        get() = state

    /** Stores [value] and hands it to the flow and its observers. */
    suspend fun emit(value: T) {
        // The write finishes before the state changes, so observers never see an unstored value;
        // if it throws, the state keeps the old value.
        withContext(Dispatchers.IO) { storage.write(key, converter.toRaw(value)) }
        state.value = value
    }

    /** Calls [onChange] with the current value and every change while [scope] is active. */
    fun observe(scope: CoroutineScope, onChange: (T) -> Unit): Job =
        scope.launch { state.collect { onChange(it) } }

    /**
     * A null from the converter falls back to defaultValue.
     */
    private fun read(): T = converter.toTyped(storage.read(key)) ?: defaultValue
}
