package n9

import android.content.Context
import android.content.SharedPreferences
import v8.Settings

/**
 * Storage of one settings model: the SharedPreferences file [name]. With [cache] a setting keeps its value in
 * memory after the first read; without, every read goes to the file.
 */
class SettingsStorage(val name: String, val cache: Boolean) {

    /**
     * Looked up on each access; Android returns the same instance for the same name.
     */
    private val preferences: SharedPreferences
        get() = Settings.instance.context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Reads the whole map for a single key.
     */
    fun read(key: String): Any? = preferences.all[key]

    fun write(key: String, raw: Any?) {
        val editor = preferences.edit()
        when (raw) {
            // null removes the key, so the next read falls back to the default.
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, raw)
            is Int -> editor.putInt(key, raw)
            is Long -> editor.putLong(key, raw)
            is Float -> editor.putFloat(key, raw)
            else -> editor.putString(key, raw.toString())
        }
        // commit writes synchronously and blocks until the file is written.
        editor.commit()
    }
}
