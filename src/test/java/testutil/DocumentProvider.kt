package testutil

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * Stands for the documents a file picker hands back: content://documents/NAME is the file NAME in the
 * app's files folder, its type told by its ending.
 */
class DocumentProvider : ContentProvider() {

    override fun onCreate() = true

    override fun getType(uri: Uri) = if (uri.path!!.endsWith(".json")) "application/json" else "text/html"

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))

    fun file(name: String) = File(context!!.filesDir, name)

    /**
     * Pickers only need type and open, so queries and writes through the provider do nothing.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

    companion object {
        fun uri(name: String): Uri = Uri.parse("content://documents/$name")
    }
}
