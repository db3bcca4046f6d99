package app.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import prefscreen.Revealable

/**
 * How a dialog appears: with the [revealer]'s animation, or plainly when it is null.
 */
@Parcelize
data class RevealOptions(val revealer: Revealable? = null) : Parcelable
