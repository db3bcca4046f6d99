/*
 * Builds the main-thread coroutine dispatcher on an asynchronous Handler bound to the main Looper.
 * createHandler picks how to obtain an asynchronous Handler from the SDK level:
 * Handler.createAsync on API 28 and above, and the hidden three-argument constructor below that.
 */
@file:JvmName("MainDispatcherHolder")

package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@JvmField
val mainDispatcher: AbstractDispatcher? = try {
    HandlerContext(createHandler(Looper.getMainLooper(), true))
} catch (e: Throwable) {
    null
}

@Volatile
private var choreographer: Choreographer? = null

fun createHandler(looper: Looper?, async: Boolean) =
    if (async && Build.VERSION.SDK_INT >= 28) {
        // Reflection failures on this path are not caught here and propagate to the caller.
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
    } else {
        if (async) {
            try {
                // Hidden constructor (Looper, Callback, async) creates an asynchronous handler
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to a plain handler.
                Handler(looper)
            }
        } else {
            Handler(looper)
        }
    }
