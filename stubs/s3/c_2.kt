// Stand-in for the popup-menu library's entry point (not served here): a(init) builds a popup menu (see b_2).
package s3

object c_2 {
    fun a(init: b_2.() -> Unit): b_2 = b_2().apply(init)
}
