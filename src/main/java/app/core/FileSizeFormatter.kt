/*
 * Turns a non-negative byte count into a short text using decimal units, dividing by the largest
 * power of 1000 that is not above it.
 */
package app.core

import java.text.DecimalFormat

object FileSizeFormatter {

    /**
     * Keeps at most one fraction digit and drops trailing zeros, so 2000 gives "2 KB".
     */
    private val shortFormat = DecimalFormat("#.#")

    fun formatSize(size: Long, format: DecimalFormat = shortFormat): String {
        // A negative size throws IllegalArgumentException.
        require(size >= 0) { "Invalid file size: $size" }
        // The branches run from largest to smallest, so 1,234,567 lands on MB and prints "1.2 MB".
        return when {
            size >= 1000000000000000000L -> formatUnit(format, size, 1000000000000000000L, "EB")
            size >= 1000000000000000L -> formatUnit(format, size, 1000000000000000L, "PB")
            size >= 1000000000000L -> formatUnit(format, size, 1000000000000L, "TB")
            size >= 1000000000L -> formatUnit(format, size, 1000000000L, "GB")
            size >= 1000000L -> formatUnit(format, size, 1000000L, "MB")
            size >= 1000L -> formatUnit(format, size, 1000L, "KB")
            else -> formatUnit(format, size, 1L, "Bytes")
        }
    }

    private fun formatUnit(format: DecimalFormat, size: Long, divider: Long, unitName: String): String {
        return "${format.format(size / divider.toDouble())} $unitName"
    }
}
