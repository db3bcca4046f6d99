package icons

/**
 * What a text icon shows: a link's letters, or the link count of a folder.
 */
enum class LinkIconType {
    Icon,
    /**
     * Shows the number of links in the folder instead of letters.
     */
    FolderCount
}
