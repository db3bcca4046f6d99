// Stand-in for the changelog library's row renderer (not served here), as ChangelogManager calls it: d_2()
// writes one entry of a version as a line of the dialog.
package s6

class d_2 {

    fun row(entry: String, bullet: Boolean): String = if (bullet) "\u2022 $entry" else entry
}
