package app.rates

import android.os.Parcelable

/**
 * Data of an action that a dialog's view reports besides its buttons (e.g. a clicked entry).
 */
interface DialogAction : Parcelable
