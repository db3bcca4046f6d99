package app.selection

/**
 * Holds only the interface that ItemsResult carries (or null there).
 */
object SelectionHelper {

    /**
     * The list whose selection mode a listing belongs to.
     */
    interface SelectionModeStateProvider
}
