// Stand-in for the changelog library's version formatter (not served here), as ChangelogManager calls it:
// c_2(c_3.MajorMinor, prefix) shows a version name such as "1.2.0" as prefix + "1.2".
package s6

class c_2(private val format: c_3, private val prefix: String) {

    enum class c_3 {
        MajorMinor
    }

    fun format(versionName: String): String = when (format) {
        c_3.MajorMinor -> prefix + versionName.split(".").take(2).joinToString(".")
    }
}
