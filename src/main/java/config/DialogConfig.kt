package config

/**
 * Log levels of the dialog framework: [dismissLevel] is the level of the message a dismissed dialog logs;
 * messages below [discardLevel] are not passed to the logger set with DialogSetup.setLogger.
 */
object DialogConfig {

    var dismissLevel = android.util.Log.DEBUG
        private set
    /**
     * VERBOSE is the lowest log level, so by default no message is discarded.
     */
    var discardLevel = android.util.Log.VERBOSE
        private set

    fun setDismissLevel(level: Int) {
        dismissLevel = level
    }

    fun setDiscardLevel(level: Int) {
        discardLevel = level
    }
}
