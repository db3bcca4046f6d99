package v8

import android.content.Context

/**
 * The settings library's entry point: holds the application context that every settings storage reads its
 * SharedPreferences from. androidx.startup calls [init] through SettingInitialiser.
 */
class Settings private constructor() {

    /**
     * Reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
        private set

    fun init(context: Context) {
        // The application context is kept, so no activity is held past its life.
        this.context = context.applicationContext
    }

    companion object {
        @JvmField
        val instance = Settings()
    }
}
