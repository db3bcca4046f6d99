package testutil

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, its clock going on, until [done] holds (the app also works on background threads). */
fun awaitMain(done: () -> Boolean) {
    repeat(400) {
        // idleFor also moves the looper clock 20 ms, so delayed posts run. That is at most 400
        // rounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/** The dialog shown last, once the main looper has run. */
fun shownDialog(): AlertDialog {
    shadowOf(Looper.getMainLooper()).idle()
    return ShadowDialog.getLatestDialog() as AlertDialog
}
