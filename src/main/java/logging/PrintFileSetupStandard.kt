package logging

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Where the log file lives: one file a day in the app's files folder (logs/), of which the newest
 * [Naming.fileCount] are kept.
 */
abstract class PrintFileSetupStandard {

    abstract fun getLatestLogFile(): File

    abstract fun getLogFiles(): List<File>

    class Naming(val fileCount: Int, val extension: String)

    class Setup(context: Context, private val namingPattern: Naming) : PrintFileSetupStandard() {

        private val folder = File(context.filesDir, "logs")

        override fun getLogFiles(): List<File> =
            folder.listFiles { f -> f.name.endsWith(".${namingPattern.extension}") }.orEmpty().sortedByDescending { it.name }

        override fun getLatestLogFile(): File {
            // Created so a writer can open the file inside the folder.
            folder.mkdirs()
            val file = File(folder, "log_${SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())}.${namingPattern.extension}")
            (listOf(file) + getLogFiles().filter { it != file }).drop(namingPattern.fileCount).forEach { it.delete() }
            return file
        }
    }
}
