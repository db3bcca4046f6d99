/*
 * Reads facts about the running app and device from the platform: the version code and name from
 * the package manager, the device's Android id, and whether that id's upper-cased MD5 hex matches
 * a test-device string resource. It also formats string resources as HTML. Failures fall back to
 * fixed values instead of throwing.
 */
package util.android

import com.michaelflisar.linkmanager.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.Spanned
import androidx.core.text.HtmlCompat
import logging.Logger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object AppInfoUtil {

    fun getVersionCode(context: Context): Int {
        // Stays -1 when the app's own package cannot be found.
        var versionCode = -1
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionCode = pInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.logException(e)
        }

        return versionCode
    }

    fun getVersionName(context: Context): String {
        var versionName = ""
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // A null versionName and a failed lookup both give an empty string.
            versionName = pInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionName
    }

    // ------------------------
    // HTML Spanned Wrapper
    // ------------------------

    fun getHtml(context: Context, resId: Int, vararg formatArgs: Any): Spanned {
        // Format arguments are filled in before HTML parsing, so any markup in the arguments is
        // parsed as well.
        val txt = context.getString(resId, *formatArgs)
        return HtmlCompat.fromHtml(txt, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        var id: String? = null
        try {
            id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: SecurityException) {
            // id stays null, "NULL" is returned instead
        }

        return id ?: "NULL"
    }

    fun isTestDevice(context: Context): Boolean {
        val testDeviceId = context.getString(R.string.ad_mob_test_device)
        // The hash is lower-case hex, so it is upper-cased before comparing; when the id is
        // unreadable, the hash of "NULL" is compared instead.
        return testDeviceId == md5(getAndroidId(context)).toUpperCase(Locale.getDefault())
    }

    fun md5(pInput: String): String {
        try {
            // Create MD5 Hash
            val digest = MessageDigest
                    .getInstance("MD5")
            digest.update(pInput.toByteArray())
            val messageDigest = digest.digest()

            // Create Hex String
            val hexString = StringBuffer()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF turns the signed byte into 0..255, e.g. -1 gives "ff"; a value
                // below 16, such as 10, gives "a" and is padded to "0a", so each byte adds two
                // characters.
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2)
                    h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()

        } catch (e: NoSuchAlgorithmException) {
        }

        return ""
    }
}
