package app.compat

import kotlin.internal.PlatformImplementations

open class SuppressingStrategy : PlatformImplementations() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        when {
            // Throwable.addSuppressed is available from API 19.
            isSdkAtLeast(19) -> {
                cause.addSuppressed(exception)
            }
            else -> {
                // Older levels fall back to the base behaviour.
                super.addSuppressed(cause, exception)
            }
        }
    }

    // An unknown SDK level counts as new enough.
    private fun isSdkAtLeast(version: Int): Boolean {
        val sdkVersion = SdkVersion.sdkVersion
        return sdkVersion == null || sdkVersion >= version
    }

    /** Android SDK level read by reflection; null when it can't be read or isn't positive. */
    private object SdkVersion {
        @JvmField
        val sdkVersion: Int? = run {
            val version: Int? = try {
                // Read by reflection so this also runs where android.os.Build is absent; the value
                // is then null.
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            } catch (e: Throwable) {
                null
            }
            // Zero or negative levels are treated as unknown.
            if (version != null && version > 0) version else null
        }
    }
}
