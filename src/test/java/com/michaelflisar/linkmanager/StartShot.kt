/*
 * Fills the database with two folders, a separator and three links, starts MainActivity, and
 * writes its drawn window to target/screenshot-main.png. The native graphics mode draws real
 * pixels. The qualifier fixes the screen at 360x640dp at xhdpi, where one dp is two pixels, which
 * gives 720x1280 px. The startup provider and DataManager.init must run before any insert, and all
 * inserts finish before the activity is built, so its first load sees them.
 */
package com.michaelflisar.linkmanager

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.startup.InitializationProvider
import app.bookmark.Folder
import app.bookmark.Link
import app.bookmark.Separator
import app.manager.DataManager
import com.michaelflisar.linkmanager.ui.activities.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): App and MainActivity as Android starts them, with a few folders and links,
 * drawn to target/screenshot-main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartShot {

    @Test
    fun start() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.michaelflisar.linkmanager.androidx-startup")
        DataManager.init(RuntimeEnvironment.getApplication())
        runBlocking {
            // [0] gives back the inserted Work folder with its id, which the Tracker link uses as
            // parentId, so Tracker sits inside Work and not at the root.
            val work = DataManager.insertOrUpdate(Folder(order = 0, date = 0L, label = "Work", iconLabel = "W"))[0]
            DataManager.insertOrUpdate(
                Folder(order = 1, date = 0L, label = "Reading", customImageColor = 0xFF43A047.toInt()),
                Separator(0, null, 2, 0L, "Daily"),
                Link(order = 3, date = 0L, url = "https://news.example", label = "News"),
                Link(order = 4, date = 0L, url = "https://mail.example", label = "Mail", favorite = true),
                Link(parentId = work.id, order = 0, date = 0L, url = "https://tracker.example", label = "Tracker")
            )
        }
        // Fifty rounds of idling with 20 ms sleeps, about one second, let the data load and the
        // list lay out before the window is drawn.
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            val view = controller.get().window.decorView
            // ARGB_8888 keeps full colour. PNG is lossless, so the quality value 100 passed below
            // has no effect on it.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // FileOutputStream does not create missing directories, so the target directory must
            // already exist.
            FileOutputStream(File("target/screenshot-main.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("SHOT ${view.width}x${view.height} target/screenshot-main.png")
        }
    }
}
