/*
 * Gathers stored report files, lets each enabled StartupProcessor plugin inspect or mark them,
 * then handles every report dated before a cutoff by deleting it, noting it as silent, or sending
 * it. scheduleCleanup fixes the cutoff at call time and posts to the main looper, and that post
 * starts a worker thread for the scan; sync decides whether sending and the notification happen.
 */
package reports;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import reportconfig.ReportConfig;

import reportsending.ReportSender;

import reportnotify.ReportNotifier;

import org.acra.ACRA;
import org.acra.startup.StartupProcessor;

/**
 * Cleans up old reports asyncly.
 *
 *  @noinspection WeakerAccess
 */
public class ReportCleaner {

    private final ReportConfig config;
    private final Context context;
    private final org.acra.file.ReportLocator fileFinder;
    private final org.acra.file.CrashReportFileNameParser fileSorter;
    private final ReportNotifier notifier;

    public ReportCleaner(Context context, ReportConfig config, ReportNotifier notifier) {
        this.context = context;
        this.config = config;
        fileFinder = new org.acra.file.ReportLocator(context);
        this.notifier = notifier;
        fileSorter = new org.acra.file.CrashReportFileNameParser();
    }

    private void processOldReports(Calendar unsentReportsCutOffDate, boolean sync){
        // Files from the first locator call are wrapped as non-silent and those from the second as
        // silent.
        List<ReportFile> reportFiles = new ArrayList<>();
        for (File file : fileFinder.d()) {
            reportFiles.add(new ReportFile(file, false));
        }
        for (File file : fileFinder.b()) {
            reportFiles.add(new ReportFile(file, true));
        }
        for (StartupProcessor startupProcessor : config.getPluginLoader().loadEnabled(config, StartupProcessor.class)) {
            startupProcessor.processReports(context, config, reportFiles);
        }
        boolean hasSilentReport = false;
        // Checks run in priority order: a file marked for deletion is deleted even if also marked
        // for sending, and a silent file is never sent here. Files not before the cutoff are left
        // untouched, and with sync false only deletions happen.
        for (ReportFile reportFile : reportFiles) {
            final Calendar fileDate = fileSorter.a(reportFile.getFile().getName());
            if (fileDate.before(unsentReportsCutOffDate)) {
                if (reportFile.isMarkedForDeletion()) {
                    if(!reportFile.getFile().delete()) {
                        ACRA.log.b(ACRA.LOG_TAG, "Could not delete report " + reportFile.getFile());
                    }
                } else if (reportFile.isSilent()){
                    hasSilentReport = true;
                } else if (reportFile.isMarkedForSending() && sync){
                    final ReportSender reportSender = new ReportSender(context, config);
                    reportSender.send(reportFile.getFile());
                }
            }
        }
        // One notification covers any number of silent reports.
        if(hasSilentReport && sync) {
            notifier.notifyReports(null, false);
        }
    }

    private void processOldReportsInBackground(Calendar unsentReportsCutOffDate, boolean sync){
        new Thread(() -> processOldReports(unsentReportsCutOffDate, sync)).start();
    }

    public void scheduleCleanup(boolean sync){
        // Taken now, not when the thread runs, so a report dated after this call is skipped even
        // if the thread starts late.
        final Calendar unsentReportsCutOffDate = Calendar.getInstance();
        new Handler(context.getMainLooper()).post(() -> processOldReportsInBackground(unsentReportsCutOffDate, sync));
    }
}
