package app.text

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A text for titles, labels and messages: a string resource or a plain string, resolved with a Context.
 */
@Parcelize
class TextResource private constructor(private val res: Int, private val text: String?) : Parcelable {

    constructor(res: Int) : this(res, null)

    /**
     * res 0 marks the plain-text form.
     */
    constructor(text: String) : this(0, text)

    /**
     * Text wins when set. With no text and res 0, the result is "" and getString is never called.
     */
    fun getString(context: Context): String = text ?: if (res == 0) "" else context.getString(res)

    companion object {
        val Empty = TextResource("")
    }
}
