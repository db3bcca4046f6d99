/*
 * Runs a background WorkManager job that downloads the page behind each stored link with Jsoup,
 * pulls out an icon, a preview image and text metadata, and saves the changed links through
 * DataManager. enqueueWork builds a one-time, network-bound unique request for a FetchMode and
 * records its id in Prefs.runningMetaDataFetcher; while that pref holds a value, further start
 * calls do nothing. The Worker runs as a foreground service with a progress notification and calls
 * fetchMetaData once per link. When it finishes it saves the collected links in a separate launch
 * and publishes its Result on the shared resultFlow. fetchMetaData turns the failures it
 * recognises into FetchStatus values instead of throwing, so one bad link does not end the loop.
 */
package com.michaelflisar.linkmanager.features.internet

import android.content.Context
import android.content.pm.ServiceInfo
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.bookmark.Link
import app.bookmark.Link.MetaData
import com.michaelflisar.linkmanager.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.manager.DataManager
import app.notification.NotificationChannelHelper
import org.jsoup.HttpStatusException
import org.jsoup.Jsoup
import org.jsoup.UnsupportedMimeTypeException
import org.jsoup.internal.StringUtil
import org.jsoup.nodes.Document
import app.prefs.Prefs
import app.core.FileSizeFormatter
import app.state.baseUrl

object MetaDataFetcher {

    /**
     * Status stored with each MetaData. The HTTP entries reuse the status number itself, so they
     * cannot clash with the small exception codes 1 to 7 or with OTHER.
     */
    enum class FetchStatus(val code: Int) {
        OK(0),

        HTTPStatus_401(401),
        HTTPStatus_403(403),
        HTTPStatus_404(404),
        HTTPStatus_410(410), // Gone - not available anymore
        HTTPStatus_429(429),

        IllegalArgumentException(1),
        UnsupportedMimeTypeException(2),
        UnknownHostException(3),
        SSLPeerUnverifiedException(4),
        SSLHandshakeException(5),
        IOExceptionClearText(6),
        IOException(7),

        OTHER(9999)

    }

    /**
     * The ordinal of this enum is passed to the worker as the "MODE" input, so reordering the
     * entries changes which mode an already enqueued request runs.
     */
    enum class FetchMode {
        All,
        Missing
    }

    /**
     * Outcome of one worker run. Only ErrorState turns into Result.failure; a cancelled run still
     * reports success, with a different message.
     */
    sealed class FetchState {
        object CancelledState : FetchState()
        class ErrorState(val message: String) : FetchState()
        object SuccessState : FetchState()
    }

    /**
     * Runs in the coroutine WorkManager gives it. It must call initProgressNotification before
     * anything that builds ForegroundInfo.
     */
    class Worker(
        private val context: Context,
        params: WorkerParameters
    ) : CoroutineWorker(context, params) {

        /**
         * Passed both to ensureChannel and to the notification builder, so the notification is
         * posted on the channel created here.
         */
        private val channelId = "Data Downloader"
        private val notificationId = 1

        /**
         * Created in initProgressNotification and then updated for every progress step; calling
         * createForegroundInfo or createProgressInfo before that throws because the field is not
         * yet set.
         */
        private lateinit var builder: NotificationCompat.Builder

        private fun createForegroundInfo(): ForegroundInfo {
            val notification = builder.build()
            return ForegroundInfo(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        }

        // -----------
        // Progress Notification
        // -----------

        private fun initProgressNotification() {

            // Cancelling through this intent stops this request by its id, which the download loop
            // sees through isStopped.
            val intent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)

            builder = NotificationCompat.Builder(applicationContext, channelId)
                .setContentTitle(context.getString(R.string.not_download_images_title))
                .setTicker(context.getString(R.string.not_download_images_title))
                .setContentText(context.getString(R.string.not_download_images_text_preparing))
                .setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                // Add the cancel action to the notification which can
                // be used to cancel the worker
                .addAction(
                    R.drawable.ic_baseline_clear_24,
                    context.getString(R.string.button_cancel),
                    intent
                )
        }

        private fun createNotificationChannel() {
            NotificationChannelHelper.ensureChannel(
                context,
                "Data Downloader Channel",
                channelId,
                importance = NotificationManagerCompat.IMPORTANCE_HIGH
            )
        }

        /**
         * Reuses the same builder and notificationId, so each call replaces the earlier
         * notification. For example, curr 3 and max 10 give a bar at 3 of 10 plus the formatted
         * byte total.
         */
        private fun createProgressInfo(curr: Int, max: Int, docLength: Long): ForegroundInfo {

            val notification = builder
                .setContentText(
                    context.getString(
                        R.string.not_download_images_text_state,
                        curr,
                        max,
                        FileSizeFormatter.formatSize(docLength)
                    )
                )
                .setProgress(max, curr, false)
                .build()
            return ForegroundInfo(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        }

        // -----------
        // Work Manager Implementation
        // -----------

        override suspend fun doWork(): Result {
            Logger.debug { "Worker started..." }

            // Turns the ordinal written by enqueueWork back into a FetchMode. This lookup sits
            // outside the try block below.
            val mode = FetchMode.values()[inputData.getInt("MODE", -1)]
            var resultState: FetchState = FetchState.SuccessState
            val updatedLinks = ArrayList<Link>()
            var currProgress = 0
            // Stays null when an exception happens before the link list is loaded.
            var linksToUpdate: Int? = null
            var totalDocLength: Long = 0

            try {
                // Order matters: the channel must exist and the builder must be set before the
                // first setForeground call.
                createNotificationChannel()
                initProgressNotification()
                setForeground(createForegroundInfo())
                withContext(Dispatchers.IO) {

                    val items = when (mode) {
                        FetchMode.All -> DataManager.getAllLinks()
                        // A failed fetch still stores MetaData with an error status, so Missing
                        // mode skips those links as well as successful ones.
                        FetchMode.Missing -> DataManager.getAllLinks().filter { it.metaData == null }
                    }

                    linksToUpdate = items.size

                    Logger.debug { "Links to updated: ${items.size}" }

                    for (link in items) {
                        // Checked only between links, so a fetch that is already running finishes
                        // before the loop stops.
                        if (isStopped) {
                            resultState = FetchState.CancelledState
                            break
                        }

                        val result = fetchMetaData(link)
                        // A null result, which comes from an unrecognised exception, leaves the
                        // link out of the save, so it keeps its previous metadata.
                        result.result?.let { updatedLinks += link.copy(metaData = it) }

                        totalDocLength += result.docLength
                        // Logs after every tenth link, for example after links 10 and 20.
                        if ((currProgress + 1) % 10 == 0) {
                            Logger.debug {
                                "${currProgress + 1}/${items.size} links checked... (${
                                    FileSizeFormatter.formatSize(
                                        totalDocLength
                                    )
                                })"
                            }
                        }
                        // The counter is raised after this call, so +1 shows the link that has
                        // just finished, giving 1 of N after the first link.
                        setForeground(createProgressInfo(currProgress + 1, items.size, totalDocLength))
                        currProgress++
                    }
                }
            } catch (e: CancellationException) {
                // kotlinx coroutine cancellation uses this same exception type on the JVM, so a
                // cancelled coroutine lands here rather than in the generic branch below.
                Logger.logException(e)
                resultState = FetchState.CancelledState
            } catch (e: Exception) {
                Logger.logException(e)
                resultState = FetchState.ErrorState(e.message ?: "UNKNOWN ERROR")
            }
            // currProgress counts links that were checked, not links whose metadata changed.
            Logger.debug { "Links updated: $currProgress/$linksToUpdate" }

            // The save runs apart from the worker, which returns without waiting for it. Links
            // collected before a cancellation or error are still saved.
            GlobalScope.launch(Dispatchers.IO) {
                DataManager.insertOrUpdate(*updatedLinks.toTypedArray())
            }

            val msg = when (resultState) {
                FetchState.SuccessState -> context.getString(
                    R.string.info_image_download_result_text_success,
                    currProgress
                )
                FetchState.CancelledState -> context.getString(
                    R.string.info_image_download_result_text_cancelled,
                    currProgress,
                    linksToUpdate
                )
                is FetchState.ErrorState -> context.getString(
                    R.string.info_image_download_result_text_error,
                    (resultState as FetchState.ErrorState).message
                )
            }
            val data = Data.Builder()
                .putString("MESSAGE", msg)
                .build()

            Logger.debug { "Worker done - state = $resultState" }

            // Cancelled runs take the success branch; only ErrorState yields a failure.
            val result = if (resultState !is FetchState.ErrorState)
                Result.success(data)
            else
                Result.failure(data)

            // Published before returning, so observers of the flow see the same Result and MESSAGE
            // data that WorkManager receives.
            getResultFlow().emit(result)

            return result
        }
    }

    /**
     * Shared by every run in the process. It starts as null and then always holds the result of
     * the latest worker to finish.
     */
    private val resultFlow = MutableStateFlow<ListenableWorker.Result?>(null)
    fun getResultFlow() = resultFlow


    class FetchResult(
        val result: MetaData?,
        val docLength: Long
    )

    /**
     * For example FetchMode.All gives "MetaDataFetcher_All", so each mode has its own unique-work
     * slot.
     */
    private fun uniqueWorkName(mode: FetchMode) = "${MetaDataFetcher::class.java.simpleName}_$mode"

    fun startAll(context: Context) {
        enqueueWork(context, FetchMode.All)
    }

    fun startMissing(context: Context) {
        enqueueWork(context, FetchMode.Missing)
    }

    private fun enqueueWork(context: Context, mode: FetchMode) {

        // Any recorded request id blocks new runs in either mode.
        if (Prefs.runningMetaDataFetcher.value != null) {
            return
        }

        val inputData = Data.Builder()
            .putInt("MODE", mode.ordinal)
            .build()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val myWork = OneTimeWorkRequestBuilder<Worker>()
            .addTag("MetaDataFetcher")
            .setConstraints(constraints)
            .setInputData(inputData)
            .build()

        // With KEEP, a request under the same name that is still pending or running is kept, and
        // the new one is dropped.
        WorkManager.getInstance(context).enqueueUniqueWork(
            uniqueWorkName(mode),
            ExistingWorkPolicy.KEEP,
            myWork
        )

        // Stores the new request id so later calls return early at the check above.
        GlobalScope.launch(Dispatchers.IO) {
            Prefs.runningMetaDataFetcher.emit(myWork.id.toString())
        }
    }

    /**
     * Catches every Exception. Known failures return MetaData that carries only a status, and any
     * other failure returns a null result. docLength is set only after a successful download, so
     * it stays 0 on every failure.
     */
    fun fetchMetaData(link: Link): FetchResult {
        val url = link.normalizedUrl
        var docLength = 0L
        try {
            // Using Jsoup
            val doc = Jsoup.connect(url)
                .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:107.0) Gecko/20100101 Firefox/107.0")
                .followRedirects(true)
                .get()

            // document length
            docLength = doc.toString().length.toLong()

            val iconUrl = findIconUrl(doc)
            val imageUrl = findImageUrl(doc)

            // Tries meta tags first and falls back to the text of the head's title element.
            val title = findMetaContent(doc, listOf("title", "og:title")) ?: findFirstText(doc, listOf("title"))
            val description = findMetaContent(doc, listOf("description", "og:description"))
            val author = findMetaContent(doc, listOf("author", "og:author"))
            val type = findMetaContent(doc, listOf("type", "og:type"))
            val twitterCreator = findMetaContent(doc, listOf("twitter:creator"))

            // Missing fields become empty strings, so only the status marks this as a successful
            // fetch.
            val result = MetaData(
                FetchStatus.OK,
                iconUrl ?: "",
                imageUrl ?: "",
                title ?: "",
                description ?: "",
                author ?: "",
                type ?: "",
                twitterCreator ?: ""
            )
            return FetchResult(result, docLength)

        } catch (e: Exception) {
            // The jsoup exceptions, UnknownHostException and both SSL exceptions are all
            // IOException subclasses, so they must be tested before the plain IOException branch
            // or they would be reported as generic IOException.
            if (e is IllegalArgumentException) {
                Logger.debug { "IllegalArgumentException ($url) - ${e.message}..." }
                return FetchResult(MetaData(FetchStatus.IllegalArgumentException), docLength)
            } else if (e is UnsupportedMimeTypeException) {
                Logger.debug { "UnsupportedMimeTypeException ($url) - ${e.message}..." }
                return FetchResult(MetaData(FetchStatus.UnsupportedMimeTypeException), docLength)
            } else if (e is UnknownHostException) {
                Logger.debug { "UnknownHostException ($url) - ${e.message}..." }
                return FetchResult(MetaData(FetchStatus.UnknownHostException), docLength)
            } else if (e is HttpStatusException) {
                Logger.debug { "HttpStatusException - StatusCode: ${e.statusCode} - ($url) - ${e.message}..." }
                // Status codes not listed here, such as 500, return nothing in this branch; they
                // are logged below and give a null result.
                when (e.statusCode) {
                    401 -> return FetchResult(MetaData(FetchStatus.HTTPStatus_401), docLength)
                    410 -> return FetchResult(MetaData(FetchStatus.HTTPStatus_410), docLength)
                    429 -> return FetchResult(MetaData(FetchStatus.HTTPStatus_429), docLength)
                    403 -> return FetchResult(MetaData(FetchStatus.HTTPStatus_403), docLength)
                    404 -> return FetchResult(MetaData(FetchStatus.HTTPStatus_404), docLength)
                }
            } else if (e is SSLPeerUnverifiedException) {
                Logger.debug { "SSLPeerUnverifiedException ($url) - ${e.message}..." }
                return FetchResult(MetaData(FetchStatus.SSLPeerUnverifiedException), docLength)
            } else if (e is SSLHandshakeException) {
                Logger.debug { "SSLHandshakeException ($url) - ${e.message}..." }
                return FetchResult(MetaData(FetchStatus.SSLHandshakeException), docLength)
            } else if (e is IOException) {
                Logger.debug { "IOException ($url) - ${e.message}..." }
                // Matches the message Android raises when plain-http traffic is blocked, so that
                // case gets its own status.
                if (e.message?.contains("Cleartext HTTP traffic") == true) {
                    return FetchResult(MetaData(FetchStatus.IOExceptionClearText), docLength)
                }
                return FetchResult(MetaData(FetchStatus.IOException), docLength)
            }
            Logger.error { "Url: $url | ${e.javaClass.name} | ${e.message}" }
            Logger.logException(e)
        }

        // Reached only by exceptions that no branch above returned for.
        return FetchResult(null, docLength)
    }

    /**
     * The name or the property attribute is matched. The first key with a matching tag wins, even when
     * its content is empty, because attr returns an empty string rather than null.
     */
    private fun findMetaContent(doc: Document, nameOrProperty: List<String>): String? {
        // Keys are tried in list order, and each key is matched as either a property or a name
        // attribute inside head only. For ["title", "og:title"], a tag named title beats an
        // og:title tag.
        nameOrProperty.forEach { namOrProp ->
            val res = doc.head().select("meta[property=${namOrProp}], meta[name=${namOrProp}]").firstOrNull()?.attr("content")
            if (res != null) {
                return res
            }
        }
        return null
    }

    /**
     * text() gives an empty string for an empty element, so a matching but empty element still
     * stops the search.
     */
    private fun findFirstText(doc: Document, cssQuery: List<String>): String? {
        cssQuery.forEach { query ->
            val res = doc.head().select(query).firstOrNull()?.text()
            if (res != null) {
                return res
            }
        }
        return null
    }

    /**
     * Works in up to three steps: link tags in the head, then HEAD probes for the favicon files,
     * then any SVG icon. The chosen path is resolved against the document location.
     */
    private fun findIconUrl(doc: Document): String? {
        var result: String? = null
        val location = doc.location()
        val baseUrl = URL(location).baseUrl()

        val iconQueries = listOf(
            "link[rel=apple-touch-icon-precomposed]",
            "link[rel=apple-touch-icon]",
            "link[rel=icon]",
            "link[rel=alternate icon]",
            "link[rel=shortcut icon]"
        )

        // -------
        // 1) Try icon link tags in order of preference
        // -------

        var svgResult: String? = null
        // Takes the first non-empty href in the listed preference order. SVG hrefs are set aside,
        // and a later SVG match overwrites an earlier one.
        for (query in iconQueries) {
            result = doc.head().select(query).firstOrNull()?.attr("href")?.trim()?.takeIf { it.isNotEmpty() }
            if (result != null) {
                result = if (result.startsWith("//")) "https:${result}" else result
                // handle svg later if there is nothing else
                if (result.endsWith(".svg", true)) {
                    svgResult = result
                    result = null
                } else {
                    break
                }
            }
        }

        Logger.debug { "Icon: $result | $location | $baseUrl" }

        // -------
        // 2) If no icon link is available -> Try favicon
        // -------

        if (result == null) {
            // Each candidate costs one HEAD request. The stored value stays a root-relative path,
            // so resolveUrl later prefixes it with baseUrl.
            for (favicon in listOf("/favicon.ico", "/favicon.png")) {
                if (isUrlReachable(URL(baseUrl + favicon))) {
                    result = favicon
                    break
                }
            }
        }

        // -------
        // 3) If still no result -> Apply SVG if there is any
        // -------

        if (result == null && svgResult != null) {
            result = svgResult
        }

        val url = result?.run { resolveUrl(baseUrl, this, location) }
        Logger.debug { "Icon: $result | $url" }

        return url
    }

    private fun findImageUrl(doc: Document): String? {
        var result: String? = null
        val location = doc.location()
        val baseUrl = URL(location).baseUrl()

        // -------
        // Try meta tags
        // -------

        val metaTags = doc.select("meta")

        // og:image wins over twitter:image, which wins over itemprop image. Unlike the icon
        // search, this looks at meta tags in the whole document, not just the head, and it skips
        // empty content values.
        for (query in listOf(
            "meta[property=og:image]",
            "meta[name=twitter:image]",
            "meta[itemprop=image]"
        )) {
            result = metaTags.select(query).firstOrNull()?.attr("content")?.trim()?.takeIf { it.isNotEmpty() }
            if (result != null) {
                break
            }
        }

        val url = result?.run { resolveUrl(baseUrl, this, location) }
        Logger.debug { "Image: $result | $url" }

        return url
    }

    // -----------
    // Helpers
    // -----------

    private fun isUrlReachable(url: URL): Boolean {
        try {
            // This is a static setting for every HttpURLConnection in the process. With it, a
            // redirecting favicon answers 3xx and counts as unreachable, because only 200 returns
            // true.
            HttpURLConnection.setFollowRedirects(false)
            val con = url.openConnection() as HttpURLConnection
            con.requestMethod = "HEAD"
            return (con.responseCode == HttpURLConnection.HTTP_OK).also { con.disconnect() }
        } catch (e: Exception) {
            // Any failure, such as a timeout or unknown host, is logged and treated as
            // unreachable.
            Logger.logException(e)
        }
        return false
    }

    private fun resolveUrl(baseUrl: String, url: String, location: String): String {
        // "/a.png" resolves against the site root B and gives "B/a.png"; "img/a.png" resolves
        // against the page's own location. Anything starting with "http" or "www" is returned
        // unchanged.
        val link = if (url.startsWith("/")) {
            baseUrl + url
        } else if (!url.startsWith("http") && !url.startsWith("www")) {
            StringUtil.resolve(location, url)
        } else {
            url
        }

        return link
    }
}
