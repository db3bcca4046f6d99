package icons

import app.rates.IconResource

/** The icon of a settings entry. */
object Icons {
    /**
     * Wraps a drawable resource id.
     */
    fun of(res: Int) = IconResource(res)
}
