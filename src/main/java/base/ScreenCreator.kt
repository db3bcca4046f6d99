package base

import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import app.text.TextResource
import builder.PreferenceScreen

/**
 * Builds the root screen of the settings activity; it is parcelled into the activity's intent.
 */
abstract class ScreenCreator(val title: TextResource) : Parcelable {

    /**
     * Runs with the new screen as receiver; entries appear in the order they are added.
     */
    abstract fun PreferenceScreen.createScreen(activity: AppCompatActivity)

    fun create(activity: AppCompatActivity) = PreferenceScreen().apply { createScreen(activity) }

    /**
     * SettingsActivity calls this after super.onCreate, passing all intent extras (the creator
     * included).
     */
    open fun onCreate(activity: AppCompatActivity, optionalArgs: Bundle?) {}
}
