package app.setting

/**
 * What removing items does: ask first, delete with an undo offer, or delete at once.
 */
enum class DeleteMode {
    Dialog,
    Undo,
    Immediately
}
