package logging

import android.annotation.SuppressLint
import android.util.Log

import config.AppConfig

import java.util.regex.Pattern

data class StackData(private val stackTrace: List<StackTraceElement>, val callStackIndex: Int) {
  val tag: String
    get() = topFrameTag

  /**
   * Null when the stack trace is empty; the tag properties then return an empty string.
   */
  var topFrame = selectStackElement(stackTrace, callStackIndex)
    private set
  var parentFrame: StackTraceElement? = null
    private set

  constructor(t: Throwable, callStackIndex: Int) : this(t.stackTrace.toList(), callStackIndex)

  /**
   * Computed on first read, after init has settled on topFrame, so it reflects any debug-build
   * frame skip.
   */
  val topFrameTag by lazy { topFrame.tagOf() }
  val parentFrameTag by lazy { parentFrame.tagOf() }

  init {
    if (AppConfig.isDebug()) {
      // An anonymous class frame (like `Foo$1`) is skipped in favour of the frame two steps further up.
      if (topFrame?.className?.split("$")?.lastOrNull()?.toIntOrNull() != null) {
        // Keeping the anonymous frame here makes parentFrameTag report its outer class, e.g.
        // `Foo$1` gives `Foo`.
        parentFrame = topFrame
        topFrame = selectStackElement(stackTrace, callStackIndex + 2)
      }
    }
  }

  @SuppressLint("LogNotTimber")
  private fun selectStackElement(list: List<StackTraceElement>, index: Int): StackTraceElement? {
    if (list.isEmpty()) {
      return null
    }

    var i = index

    // It's possible that with synthetic generation with minification turned on, that the
    // expected number of elements isn't as many as expected. As a fallback, return the last element.
    if (i >= list.size) {
      i = list.size - 1
      Log.e("L", "Synthetic stacktrace didn't have enough elements: are you using proguard?")
    }

    return list[i]
  }

  /**
   * Returns the class name, or if the class is anonymous (like `Foo$3`), returns the outer
   * class; e.g.
   * `Foo`.
   */
  private fun StackTraceElement?.tagOf(): String {
    return if (this != null) {
      var tag = className
      // Only digit suffixes are stripped: `Foo$1$2` becomes `Foo`, while `Foo$Bar` is kept as is.
      val matcher = anonymousSuffix.matcher(tag)
      if (matcher.find()) {
        tag = matcher.replaceAll("")
      }
      tag
    } else {
      ""
    }
  }

  companion object {

    /**
     * Quickly matches anonymous class names like `Foo$1`, `Foo$1$2`, etc.
     */
    private val anonymousSuffix = Pattern.compile("(\\$\\d+)+$")
  }
}
