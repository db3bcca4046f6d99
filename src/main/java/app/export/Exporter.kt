/*
 * Exports the whole bookmark tree as an HTML bookmark file of nested DL/DT lists, written to a
 * file the user picks through the system document creator. At activity setup, register() creates a
 * result launcher, and launch() then starts ACTION_CREATE_DOCUMENT for text/html. handleFileResult
 * reads the returned URI and its MIME type and passes them to exportToFile. exportToFile writes a
 * fixed header and the recursive item list on the IO dispatcher, then shows a success or error
 * dialog on the main thread. register must run before launch, because launch dereferences the
 * launcher with !!.
 */
package app.export

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.bookmark.Folder
import app.bookmark.Item
import app.bookmark.Link
import app.bookmark.Separator
import app.contract.RawActivityResultContract
import dialog.InfoDialog
import logging.Logger
import app.manager.DataManager
import app.state.showWithAnimation
import app.text.TextResource
import com.michaelflisar.linkmanager.R
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Exporter {

    interface ExportLauncher {

        /**
         * null until register assigns it and again after clear.
         */
        var launcher: ActivityResultLauncher<Intent>?

        fun clear(activity: AppCompatActivity) {
            launcher = null
        }

        /**
         * androidx requires registerForActivityResult to run before the activity reaches STARTED,
         * so this belongs in activity creation.
         */
        fun register(activity: AppCompatActivity, savedInstanceState: Bundle?) {
            launcher = registerFileChooser(activity) { uri, type ->
                exportToFile(activity, uri, type)
            }
        }

        fun launch(context: Context) {
            // throws NullPointerException if register was never called or clear has run since.
            launchCreateDocument(context, launcher!!)
        }
    }

    /**
     * default implementation that keeps the launcher in a plain mutable field.
     */
    class ExportLauncherImpl : ExportLauncher {
        override var launcher: ActivityResultLauncher<Intent>? = null
    }

    fun exportToFile(
        activity: AppCompatActivity,
        file: Uri,
        type: String,
    ) {
        Logger.log { "File: $file | type: $type" }
        // the two flags carry the outcome of the IO work to the dialog step on the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            var successful = false
            var errorMsg: String? = null

            try {
                // UTF-8 here matches the charset declared in the meta line written just below.
                val writer = BufferedWriter(OutputStreamWriter(activity.contentResolver.openOutputStream(file), Charsets.UTF_8))
                writer.appendLine("<!DOCTYPE html>")
                writer.appendLine("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">")
                writer.appendLine("<meta http-equiv=\"Content-Security-Policy\" content=\"default-src 'self'; script-src 'none'; img-src data: *; object-src 'none'\"></meta>")
                writer.appendLine("<TITLE>${activity.getString(R.string.default_export_name_title)}</TITLE>")
                writer.appendLine("<H1>${activity.getString(R.string.default_export_name_title)}</H1>")

                // called with null here, while exportItems calls it with each folder's id to fetch
                // that folder's children.
                val items = DataManager.getAllItems(null)
                exportItems(writer, items, 0)
                // close flushes the buffer, and successful is set only after it, so a failure
                // during the final flush is reported as an error.
                writer.close()
                successful = true
            } catch (e: Exception) {
                Logger.logException(e)
                // a null message is formatted into the error text as "null".
                errorMsg = e.message
            }

            // dialogs must be shown on the main thread, hence the switch back from IO.
            withContext(Dispatchers.Main) {
                val message = if (successful) {
                    TextResource(R.string.dlg_export_success_message)
                } else {
                    TextResource(activity.getString(R.string.dlg_export_error_message, errorMsg))
                }
                InfoDialog(
                    -1,
                    title = TextResource(R.string.export_title),
                    text = message
                ).showWithAnimation(activity)
            }
        }
    }

    fun registerFileChooser(
        activity: AppCompatActivity,
        fileCallback: (file: Uri, type: String) -> Unit
    ): ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(RawActivityResultContract()) {
            // a cancelled or null result produces no callback and no dialog.
            handleFileResult(fileCallback, activity, it)
        }

    fun launchCreateDocument(
        context: Context,
        callback: ActivityResultLauncher<Intent>
    ) {
        val i = Intent(Intent.ACTION_CREATE_DOCUMENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        // MIME type of the new document; EXTRA_TITLE only suggests the file name, and the user may
        // change it.
        i.type = "text/html"
        i.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.default_export_name))
        callback.launch(i)
    }

    private fun handleFileResult(
        fileCallback: (file: Uri, type: String) -> Unit,
        activity: AppCompatActivity,
        result: ActivityResult?
    ) {
        if (result?.resultCode == Activity.RESULT_OK) {
            val uri: Uri? = result.data?.data
            var type: String? = null
            if (uri != null)
                type = activity.contentResolver.getType(uri)
            Logger.log { "Type = $type | Uri: $uri" }
            // if the provider reports no MIME type, the export is skipped without any message.
            if (uri != null && type != null) {
                fileCallback.invoke(uri, type)
            }
        }
    }

    // writes the items as nested <DL> lists, descending into folders recursively
    private suspend fun exportItems(writer: BufferedWriter, items: List<Item>, startLevel: Int) {
        // an empty top-level list writes no <DL> at all, while an empty folder still gets its
        // <DL>/<p> pair from the caller.
        if (items.isEmpty())
            return
        var level = startLevel
        // only the top-level call wraps everything in one outer <DL>, so items start at indent 1.
        if (level == 0) {
            writeLine(writer, "<DL>", level)
            level++
            writeLine(writer, "<p>", level)
        }
        for (item in items) {
            when (item) {
                is Folder -> {
                    // for a folder at level 1: <DT> at 1, heading and inner <DL> at 2, children at
                    // 3, closing </DL> back at 2.
                    writeLine(writer, "<DT>", level)
                    level++
                    writeLine(writer, folderHtml(item), level)
                    writeLine(writer, "<DL>", level)
                    level++
                    writeLine(writer, "<p>", level)
                    val children = DataManager.getAllItems(item.id)
                    // the recursive call gets a nonzero startLevel, so it adds no second outer
                    // wrapper.
                    exportItems(writer, children, level)
                    level--
                    writeLine(writer, "</DL>", level)
                    writeLine(writer, "<p>", level)
                    // restores level to the folder's own level before the next sibling.
                    level--
                }
                is Link -> {
                    writeLine(writer, "<DT>" + bookmarkHtml(item), level)
                }
                is Separator -> {
                    writeLine(writer, separatorHtml(item), level)
                }
            }
        }
        // closes the outer <DL> opened by the same top-level call.
        if (startLevel == 0) {
            writeLine(writer, "</DL>", level)
            writeLine(writer, "<p>", level)
            level--
        }
    }

    /**
     * indentation is two spaces per level.
     */
    private fun writeLine(writer: BufferedWriter, text: String, level: Int): Appendable =
        writer.appendLine("  ".repeat(level) + text)

    /**
     * LAST_MODIFIED is always written empty; ADD_DATE takes the link's date as it stands.
     */
    private fun bookmarkHtml(b: Link) =
        "<A HREF=\"${b.url}\" ADD_DATE=\"${b.date}\" LAST_MODIFIED=\"\">${b.label}</A>"

    /**
     * a null custom colour becomes an empty attribute value.
     */
    private fun folderHtml(f: Folder) =
        "<H3 MLM_COLOR=\"${f.customImageColor ?: ""}\" MLM_ICON_LABEL=\"${f.iconLabel}\">${f.label}</H3>"

    private fun separatorHtml(s: Separator) =
        "<HR MLM_LABEL=\"${s.label}\">"
}
