/*
 * A plain three-value holder with data-class equality, copy and destructuring.
 */
package app.adapter

data class Triple<T, U, V>(
    val first: T,
    val second: U,
    val third: V,
)
