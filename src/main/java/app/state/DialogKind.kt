/*
 * Lists each kind of dialog the app distinguishes, one constant per dialog.
 */
package app.state

enum class DialogKind {
    ExportImport,
    ProVersion,
    GDPR,
    FolderEdit,
    FolderAdd,
    FolderColor,
    SeparatorEdit,
    SeparatorAdd,
    LinkEdit,
    LinkAdd,
    LinkAddSelectFolder,
    LinkDefaultBrowser,
    DeleteItems,
    Settings
}
