/*
 * Writes a string to a file, replacing any old content. A null string writes nothing, and
 * otherwise the file is deleted and its parent folders are created first. IOExceptions are logged
 * rather than thrown, and both writers are closed again in finally with any close errors ignored.
 */
package util.android

import logging.Logger
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException

object FileUtil {
    fun writeText(file: File, s: String?) {
        if (s == null) return
        var fileWriter: FileWriter? = null
        var writer: BufferedWriter? = null
        try {
            file.delete()
            file.parentFile?.mkdirs()
            if (!file.exists()){
                file.createNewFile()
            }
            fileWriter = FileWriter(file)
            writer = BufferedWriter(fileWriter)
            writer.write(s)
            writer.close()
        } catch (e: IOException) {
            Logger.logException(e)
        } finally {
            try {
                fileWriter?.close()
            } catch (e: IOException) {
            }
            try {
                writer?.close()
            } catch (e: IOException) {
            }
        }
    }
}
