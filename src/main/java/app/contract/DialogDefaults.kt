package app.contract

import app.text.TextResource

/**
 * What a dialog uses where its caller gives nothing else.
 */
object DialogDefaults {

    /**
     * There is one shared instance. A caller wanting other values builds Defaults with named
     * arguments for just those.
     */
    val defaults = Defaults()

    class Defaults(
        val buttonPositive: TextResource = TextResource(android.R.string.ok),
        val buttonNegative: TextResource = TextResource(android.R.string.cancel),
        val buttonNeutral: TextResource = TextResource.Empty,
        val customColor: Boolean = false,
        val cancelable: Boolean = true,
        val isSelectable: Boolean = true
    )
}
