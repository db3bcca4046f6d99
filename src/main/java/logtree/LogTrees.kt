package logtree

import timber.log.Timber

/**
 * The trees that receive the app's log lines.
 */
object LogTrees {

    /**
     * Every planted tree receives every line; planting the same tree twice writes each line twice.
     */
    fun plant(tree: Timber.Tree) = Timber.plant(tree)
}
