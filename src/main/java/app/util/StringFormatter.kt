/*
 * Formats a string resource with the given arguments, through the Context.
 */
package app.util

import android.content.Context

object StringFormatter {

    fun format(context: Context, res: Int, vararg args: Any): String = context.getString(res, *args)
}
