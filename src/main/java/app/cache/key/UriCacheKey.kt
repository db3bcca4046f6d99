package app.cache.key

import android.net.Uri
import app.request.KeyContext
import app.util.ConfigUtils

/**
 * Include the configuration as local cache key for android resources.
 */
class UriCacheKey : CacheKeyFactory<Uri> {
    override fun getKey(uri: Uri, keyContext: KeyContext): String {
        // Only android.resource URIs get the configuration suffix, since the same resource can
        // resolve differently per configuration.
        return if (uri.scheme == "android.resource") {
            "$uri-${ConfigUtils.keyOf(keyContext.context.resources.configuration)}"
        } else {
            "$uri"
        }
    }
}
