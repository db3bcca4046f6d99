package prefscreen

import android.widget.ImageView
import app.rates.RateEntry

/**
 * Loads an entry's image into an optional ImageView and returns a Boolean result.
 */
interface PrefImageBinder {
    fun loadInto(icon: ImageView?, option: RateEntry?): Boolean
}
