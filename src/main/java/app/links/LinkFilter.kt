/*
 * Narrows a link list to the links that match every whitespace-separated word of a search string,
 * ignoring case, in either the URL or the label.
 */
package app.links

import app.bookmark.Link

object LinkFilter {
    fun filterLinks(filter: String, links: List<Link>): List<Link> {
        // filter
        var result = links
        val separator = Regex("\\s+")
        // An empty filter returns the input list itself. A filter of only spaces yields no words,
        // so every link passes.
        if (filter.isNotEmpty()) {
            result = result.filter { link ->
                val strings = filter.trim().split(separator)
                    .map { it.lowercase().trim() }
                    .filter { it.isNotEmpty() }
                // For example, the filter "foo Bar" keeps a link with url "x/foo" and label "bar
                // list", but drops a link that has no "bar" in either field.
                var all = true
                for (s in strings) {
                    if (!(link.url.contains(s, ignoreCase = true) || link.label.contains(s, ignoreCase = true))) {
                        all = false
                        break
                    }
                }
                all
            }
        }
        return result
    }
}
