/*
 * Imports bookmark files picked through the system document picker into the app's data store. The
 * file's MIME type picks the parser. JSON is walked recursively by a numeric typeCode, and HTML is
 * read with Jsoup from the dl under body, where dt entries become folders or links and hr entries
 * become separators. Both parsers build an in-memory tree of ImportItem values, which is written
 * only if parsing succeeded and produced at least one item. The write runs in one DataManager
 * transaction on a background coroutine, under a new IMPORT folder appended to the target folder.
 * ImportLauncherHost needs registerLauncher before startImport, which stores the target folder id
 * until the picker returns.
 */
package importer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.michaelflisar.linkmanager.R
import app.bookmark.Folder
import app.bookmark.Link
import app.bookmark.Separator
import app.manager.DataManager
import dialog.InfoDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import app.state.showWithAnimation
import app.text.TextResource
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Calendar
import org.jsoup.nodes.Element as ElementNode

object BookmarkImporter {

    /**
     * Always returns a one-element list. A missing or non-numeric typeCode gives null and so
     * InvalidItem. org.json's getString turns a numeric value into text, so both 2 and "2" select
     * the folder case.
     */
    private fun parseItems(obj: JSONObject): List<ImportItem> {
        val items: MutableList<ImportItem>
        when (obj.saveGetString("typeCode")?.toIntOrNull()) {
            2 -> {
                val folder = FolderItem(obj)
                // Each child's result is added to the folder, InvalidItem entries included. A
                // folder without a children array stays empty.
                obj.saveGetJSONArray("children")?.let { children ->
                    for (i in 0 until children.length()) {
                        val child = children.getJSONObject(i)
                        folder.children.addAll(parseItems(child))
                    }
                }
                items = mutableListOf(folder)
            }

            1 -> {
                items = mutableListOf(BookmarkItem(obj))
            }

            3 -> {
                // JSON separators carry no label, so they are stored with an empty one.
                items = mutableListOf(SeparatorItem(""))
            }

            else -> {
                items = mutableListOf(InvalidItem)
            }
        }

        return items
    }

    /**
     * Expects each dt to have at least one child element, and a folder dt to have the nested dl as
     * its second child. Any hr that is a direct child of the dt is appended after the item. For
     * example, a dt holding an a and two hr yields [BookmarkItem, SeparatorItem, SeparatorItem].
     */
    private fun parseHtmlDt(element: ElementNode): List<ImportItem> {
        val result: MutableList<ImportItem>
        // Jsoup's HTML parser lower-cases tag names, so these exact comparisons match DT and HR
        // too.
        if (element.tagName() == "dt") {
            val el = element.child(0)
            if (el.tagName() == "h3") {
                val folder = FolderItem(el)
                val dl = element.child(1)
                childrenOfInterest(dl).forEach { child ->
                    val childItems = parseHtmlDt(child)
                    folder.children.addAll(childItems)
                }

                val hrElements = element.children().toList().filter { it.tagName() == "hr" }
                result = mutableListOf(folder)
                for (e in hrElements) {
                    val separator = SeparatorItem(e)
                    result.add(separator)
                }
            } else {
                val bookmark = BookmarkItem(el)
                val hrElements = element.children().toList().filter { it.tagName() == "hr" }
                result = mutableListOf(bookmark)
                for (e in hrElements) {
                    val separator = SeparatorItem(e)
                    result.add(separator)
                }
            }
        } else if (element.tagName() == "hr") {
            result = mutableListOf(SeparatorItem(element))
        } else {
            result = mutableListOf(InvalidItem)
        }
        return result
    }

    /**
     * Keeps only the direct dt and hr children, ignoring case, and skips any other markup between
     * entries. With log set, it first logs every child's tag name.
     */
    private fun childrenOfInterest(element: ElementNode, log: Boolean = false): List<ElementNode> {

        if (log) {
            element.children().forEach { child ->
                Logger.debug { "tagName = ${child.tagName()}" }
            }
        }

        return element.children().toList().filter {
            it.tagName().equals("dt", true) || it.tagName().equals("hr", true)
        }
    }

    /**
     * Indents two spaces per nesting level and recurses into folder children, so the log shows the
     * parsed tree shape.
     */
    private fun logItems(indent: Int, items: List<ImportItem>) {
        items.forEach {
            Logger.debug { " ".repeat(indent * 2) + "item: [${it::class.java.simpleName}] ${it.label}" }
            if (it is FolderItem) {
                logItems(indent + 1, it.children)
            }
        }
    }

    /**
     * The index becomes the item's order within its parent, and id 0 is passed for every new row.
     * InvalidItem falls into the empty branch, but its index is still used up: [Bookmark, Invalid,
     * Folder] is saved with orders 0 and 2.
     */
    private suspend fun saveItem(
        parent: Folder,
        item: ImportItem,
        index: Int,
    ) {
        // Every row gets the import time as its timestamp. The addDate and lastModified parsed
        // from the file are not passed on.
        val now = Calendar.getInstance().timeInMillis

        when (item) {
            is BookmarkItem -> {
                val link = Link(
                    0,
                    parent.id,
                    index,
                    now,
                    item.link,
                    item.label,
                )
                DataManager.insertOrUpdate(link)
            }

            is FolderItem -> {
                val folder = Folder(
                    0,
                    parent.id,
                    index,
                    now,
                    item.label,
                    item.iconLabel,
                    false,
                    false,
                    item.color,
                ).let {
                    // The Folder returned by insertOrUpdate, not the one built here, becomes the
                    // parent of the children. So the folder must be stored before its children
                    // are.
                    DataManager.insertOrUpdate(it).first() as Folder
                }
                item.children.forEachIndexed { childIndex, child ->
                    saveItem(folder, child, childIndex)
                }
            }

            is SeparatorItem -> {
                val separator = Separator(
                    0,
                    parent.id,
                    index,
                    now,
                    item.label,
                )
                DataManager.insertOrUpdate(separator)
            }

            else -> {}
        }
    }

    /**
     * Parsing runs on the calling thread. Only the database writes move to a coroutine.
     */
    fun importFile(
        activity: AppCompatActivity,
        uri: Uri,
        type: String,
        parentId: Int?
    ) {
        Logger.debug { "File: $uri | type: $type" }
        val items = mutableListOf<ImportItem>()
        var success = false
        var message: String? = null
        try {
            when (type) {
                "application/json" -> {
                    val inputStream = activity.getContentResolver().openInputStream(uri)
                    var row: String?
                    val br = BufferedReader(InputStreamReader(inputStream))
                    val content = StringBuilder()
                    // Lines are rejoined with newlines. The root must be an object with a children
                    // array, or getJSONArray throws and the catch below reports it.
                    row = br.readLine()
                    while (row != null) {
                        content.append(row)
                        content.append("\n")
                        row = br.readLine()
                    }
                    br.close()
                    val inputJSON = JSONObject(content.toString())
                    Logger.debug { "JSON: ${inputJSON.names()}" }
                    val rootElements = inputJSON.getJSONArray("children")
                    Logger.debug { "rootElement: ${rootElements.length()}" }
                    for (i in 0 until rootElements.length()) {
                        val rootElement = rootElements.getJSONObject(i)
                        items.addAll(parseItems(rootElement))
                    }
                    success = true
                }

                "text/html", "text/htm" -> {
                    val inputStream = activity.getContentResolver().openInputStream(uri)!!
                    // With an empty base URI, href values are kept exactly as written in the file.
                    val content = Jsoup.parse(inputStream, "UTF-8", "")
                    // Only the first dl directly under body is imported.
                    val root = content.select("body > dl")
                    Logger.debug { "root: ${root.size} | ${root.firstOrNull()?.tagName()}" }
                    val rootElement = childrenOfInterest(root.first(), true)
                    Logger.debug { "rootElement: ${rootElement.size}" }
                    for (i in rootElement) {
                        items.addAll(parseHtmlDt(i))
                    }

                    success = true
                }

                else -> {
                    Logger.error { "Unexpected type: $type | uri: $uri" }
                    message = "Unexpected file type: $type | uri: $uri"
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
            message = e.message
        }
        // A parse that succeeds but yields no items is turned into an error. InvalidItem entries
        // count toward the size here.
        if (success && items.size == 0) {
            success = false
            message = "Nothing to import found inside selected file!"
        }
        logItems(0, items)
        // Kept as a lambda so the dialog can show either at once on failure or after the
        // transaction finishes on success.
        val showDlg: () -> Unit = {
            val title = TextResource(R.string.import_title)
            val msg = if (success) {
                TextResource(R.string.dlg_import_success_message)
            } else {
                TextResource(activity.getString(R.string.dlg_import_error_message, message))
            }
            InfoDialog(-1, title, text = msg).showWithAnimation(activity)
        }
        if (success) {
            // The coroutine is not bound to the activity's lifecycle. The activity captured in
            // showDlg is used when the writes finish.
            GlobalScope.launch {
                DataManager.runInTransaction {
                    // all imported items are placed inside a new folder at the end of the target folder
                    val order = DataManager.getNextAvailableOrder(parentId)
                    val importFolder = DataManager.insertOrUpdate(
                        Folder(
                            0,
                            parentId,
                            order,
                            Calendar.getInstance().timeInMillis,
                            "IMPORT",
                            "",
                            false,
                            false,
                            null,
                        )
                    ).first() as Folder
                    // Top-level items get orders 0 to n-1 inside the IMPORT folder, and saveItem
                    // recurses for nested folders.
                    items.forEachIndexed { index, item ->
                        saveItem(importFolder, item, index)
                    }
                    // The dialog needs the main thread, so this switches dispatcher after all
                    // saves inside the transaction block.
                    withContext(Dispatchers.Main) {
                        showDlg()
                    }
                }
            }
        } else {
            showDlg()
        }
    }

    /**
     * The wildcard type together with EXTRA_MIME_TYPES limits selection to HTML and JSON files.
     * CATEGORY_OPENABLE asks for documents that can be opened as a stream.
     */
    fun launchFilePicker(callback: ActivityResultLauncher<Intent>) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(
                Intent.EXTRA_MIME_TYPES, arrayOf(
                    "text/html",
                    "text/htm",
                    "application/json"
                )
            )
        }

        callback.launch(intent)
    }

    /**
     * registerForActivityResult has to be called before the activity reaches STARTED. The callback
     * fires only on RESULT_OK with both a URI and a resolvable type. That resolver type is the
     * string importFile matches on.
     */
    fun registerFilePicker(
        activity: AppCompatActivity,
        onFileSelected: (Uri, String) -> Unit
    ): ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it?.resultCode == Activity.RESULT_OK) {
                val uri = it.data?.data
                val type = uri?.let { u -> activity.contentResolver.getType(u) }
                Logger.debug { "Type = $type | Uri: $uri" }
                if (uri != null && type != null) {
                    onFileSelected(uri, type)
                }
            }
        }

    /**
     * These helpers return null, or an empty string, when the key is absent. A key that is present
     * but has an incompatible value still throws.
     */
    private fun JSONObject.saveGetJSONArray(key: String): JSONArray? =
        if (has(key)) getJSONArray(key) else null

    private fun JSONObject.saveGetLong(key: String): Long? =
        if (has(key)) getLong(key) else null

    private fun JSONObject.saveGetString(key: String): String? =
        if (has(key)) getString(key) else null

    private fun JSONObject.saveGetStringNotNull(key: String): String =
        if (has(key)) getString(key) else ""

    interface ImportItem {
        val label: String
    }

    /**
     * The parsers fill children after construction, which is why the list is mutable and defaults
     * to empty.
     */
    data class FolderItem(
        val addDate: Long?,
        val lastModified: Long?,
        val toolbar: Boolean,
        override val label: String,
        val color: Int?,
        val iconLabel: String,
        var children: MutableList<ImportItem> = ArrayList(),
    ) : ImportItem {

        /**
         * Jsoup's attr returns an empty string for a missing attribute, so toLongOrNull and
         * toIntOrNull give null. toolbar is true only when the attribute equals its own name.
         */
        constructor(
            element: ElementNode?
        ) : this(
            element?.attr("ADD_DATE")?.toLongOrNull(),
            element?.attr("LAST_MODIFIED")?.toLongOrNull(),
            element?.attr("PERSONAL_TOOLBAR_FOLDER") == "PERSONAL_TOOLBAR_FOLDER",
            element?.text() ?: "",
            element?.attr("MLM_COLOR")?.toIntOrNull(),
            element?.attr("MLM_ICON_LABEL") ?: "",
        )

        /**
         * JSON folders never carry a color or an icon label.
         */
        constructor(element: JSONObject) : this(
            element.saveGetLong("dateAdded"),
            element.saveGetLong("lastModified"),
            element.saveGetString("root") == "toolbarFolder",
            element.saveGetStringNotNull("title"),
            null,
            "",
        )

        override fun toString(): String =
            "Folder(addDate=$addDate, lastModified=$lastModified, toolbar=$toolbar, label=$label, color=$color, iconLabel=$iconLabel, children=$children)"
    }

    data class BookmarkItem(
        val link: String,
        val addDate: Long?,
        val lastModified: Long?,
        override val label: String,
        val iconUri: String?,
        val icon: String?,
    ) : ImportItem {

        /**
         * From HTML, a missing ICON_URI or ICON becomes an empty string, while the JSON
         * constructor gives null for icon.
         */
        constructor(element: ElementNode) : this(
            element.attr("href"),
            element.attr("ADD_DATE").toLongOrNull(),
            element.attr("LAST_MODIFIED").toLongOrNull(),
            element.text(),
            element.attr("ICON_URI"),
            element.attr("ICON"),
        )

        constructor(obj: JSONObject) : this(
            obj.saveGetStringNotNull("uri"),
            obj.saveGetLong("dateAdded"),
            obj.saveGetLong("lastModified"),
            obj.saveGetStringNotNull("title"),
            obj.saveGetString("iconUri"),
            null,
        )

        override fun toString(): String =
            "Bookmark(link=$link, addDate=$addDate, lastModified=$lastModified, label=$label, iconUri=$iconUri, icon=$icon)"
    }

    class SeparatorItem(
        override val label: String,
    ) : ImportItem {

        /**
         * HTML separators take their label from MLM_LABEL, or an empty string.
         */
        constructor(
            element: ElementNode?,
        ) : this(
            element?.attr("MLM_LABEL") ?: "",
        )
    }

    /**
     * A single shared marker for entries the parsers don't recognise. saveItem stores nothing for
     * it.
     */
    object InvalidItem : ImportItem {
        override val label = "INVALID"
    }

    /**
     * Plain holder for the state that the host interface's default methods read and write.
     */
    class ImportLauncherHostImpl : ImportLauncherHost {
        override var resultCode: Int? = null
        override var launcher: ActivityResultLauncher<Intent>? = null
    }

    interface ImportLauncherHost {
        // id of the folder the pending import is placed into
        var resultCode: Int?
        var launcher: ActivityResultLauncher<Intent>?

        fun resetLauncher(activity: AppCompatActivity) {
            // Clears the launcher and any pending target folder together.
            launcher = null
            resultCode = null
        }

        fun registerLauncher(
            activity: AppCompatActivity,
            savedInstanceState: Bundle?
        ) {
            // resultCode is read when the picker returns, not when this is registered. It is then
            // cleared, so each pick imports only once into the folder chosen by startImport.
            launcher = registerFilePicker(activity) { uri, type ->
                importFile(activity, uri, type, resultCode)
                resultCode = null
            }
        }

        fun startImport(parent: Folder?) {
            resultCode = parent?.id
            // Throws if registerLauncher has not run first. A null parent leaves the target id
            // null.
            launchFilePicker(launcher!!)
        }
    }
}
