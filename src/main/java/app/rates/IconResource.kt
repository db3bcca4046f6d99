package app.rates

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A dialog's icon: a drawable resource, or [None].
 */
@Parcelize
class IconResource(val res: Int) : Parcelable {

    companion object {
        /**
         * Resource id 0 is never a real resource, so None means no icon.
         */
        val None = IconResource(0)
    }
}
