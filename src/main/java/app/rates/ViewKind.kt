package app.rates

/** How a setup is shown. */
enum class ViewKind {
    /**
     * The only kind there is, so setups are always shown as dialogs.
     */
    Dialog
}
