package app.cache.key

import app.request.KeyContext
import java.io.File

/**
 * Builds the cache key from the file path, optionally followed by the last modified timestamp.
 */
class FileCacheKey(private val includeTimestamp: Boolean) : CacheKeyFactory<File> {
    override fun getKey(file: File, keyContext: KeyContext): String {
        // With the timestamp in the key, editing the file yields a new key, so an older cached
        // entry is not reused.
        return if (includeTimestamp) {
            "${file.path}:${file.lastModified()}"
        } else {
            file.path
        }
    }
}
