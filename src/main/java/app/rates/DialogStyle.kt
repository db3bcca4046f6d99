package app.rates

/** The look of a dialog. */
enum class DialogStyle {
    /**
     * The only style there is, so every dialog gets this look.
     */
    Default
}
