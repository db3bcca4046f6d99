/*
 * Passes coroutine exceptions to the thread's uncaught-exception pre-handler, but only on SDK
 * levels 26 and 27; on other levels it does nothing. The pre-handler getter is looked up once by
 * reflection on Thread, and the result is cached in a volatile field.
 */
package app.dispatch

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class ExceptionHandlerImpl :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    @Volatile
    private var _preHandler: Any? = this

    private val preHandler: Method?
        get() {
            if (_preHandler != this) return _preHandler as Method?
            val preHandler = try {
                val t = Thread::class
                val f = t.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                // Only a public static method is kept, because it is invoked with a null receiver.
                f.takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
            } catch (e: Throwable) {
                null
            }
            _preHandler = preHandler
            return preHandler
        }


    override fun handleException(context: CoroutineContext, exception: Throwable) {

        val pre = Build.VERSION.SDK_INT
        if (pre in 26..27) {
            // The static getter returns the current pre-handler, which may be absent or of another
            // type. In those cases the exception is dropped.
            val hand = preHandler?.invoke(null)
            if (hand is Thread.UncaughtExceptionHandler)
                hand.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
