/*
 * Creates and checks Android notification channels, treating API levels below 26 (O) as if every
 * channel exists. ensureChannel calls hasChannel and then createChannel, so a channel is only
 * created when its id is missing. On older levels createChannel does nothing and ensureChannel
 * returns false.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

object NotificationChannelHelper {
    fun hasChannel(context: Context, id: String): Boolean {
        // Before O there are no channels, so any id counts as present, which keeps ensureChannel
        // from trying to create one.
        if (!supportsChannels()) {
            return true
        }
        val service: Any? = context.getSystemService(Context.NOTIFICATION_SERVICE)
        val manager = service as NotificationManager
        // Matches on id only, so a channel with the same id but different settings still counts as
        // present.
        return manager.notificationChannels.any { it.id == id }
    }

    fun createChannel(context: Context, channelName: String, channelId: String, importance: Int, sound: Boolean = true, vibration: Boolean = true, lights: Boolean = true) {
        if (supportsChannels()) {
            val service: Any? = context.getSystemService(Context.NOTIFICATION_SERVICE)
            val manager = service as NotificationManager
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.enableLights(lights)
            channel.enableVibration(vibration)
            // Sound keeps the platform default unless disabled; passing a null uri and null
            // attributes silences the channel.
            if (!sound) {
                channel.setSound(null, null)
            }
            manager.createNotificationChannel(channel)
        }
    }

    fun ensureChannel(
        context: Context, channelName: String, channelId: String, importance: Int = NotificationManager.IMPORTANCE_HIGH, sound: Boolean = true,
        vibration: Boolean = true,
        lights: Boolean = true): Boolean {
        // Returns true only when this call created the channel. An existing id is left as it is,
        // so new importance, sound, vibration or light flags are not applied to it.
        if (!hasChannel(context, channelId)) {
            createChannel(context, channelName, channelId, importance, sound, vibration, lights)
            return true
        }
        return false
    }

    fun supportsChannels(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
