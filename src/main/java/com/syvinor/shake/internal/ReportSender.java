/*
 * Keeps bug reports on disk and uploads them, retrying with a growing delay. Each report is
 * written to its own folder under the app-private reports directory before any upload, so a failed
 * attempt leaves it there for a retry or a later sync. uploadReport sends the screenshot, the
 * video and the attached files first, saving the report after a partial failure so finished parts
 * are not sent again, and then posts the ticket. After a failure while online, scheduleRetry
 * starts a worker thread that, through RetryRunnable and RetryPostRunnable, runs a RetryUploadTask
 * after a delay that doubles per attempt for each report path.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.syvinor.shake.internal.domain.models.RemoteShakeFile;
import com.syvinor.shake.internal.domain.models.RemoteUrl;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.utils.FileUtils;
import com.syvinor.shake.internal.utils.HeaderUtils;
import com.syvinor.shake.internal.utils.Logger;
import com.syvinor.shake.internal.utils.SharedPrefs;
import com.syvinor.shake.report.ShakeFile;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONObject;

public class ReportSender {

    /**
     * Last delay in seconds used for each report, keyed by the absolute path of its report file. A
     * missing key means no retry has completed for that path.
     */
    private static final Map<String, Long> retryDelays = new HashMap<>();
    /**
     * Retry callbacks wait here for their delay, and resetRetries removes everything queued on
     * this handler at once.
     */
    static final Handler mainHandler = new Handler();

    /**
     * Holds only the most recently started worker thread. RetryPostRunnable quits whichever thread
     * this field holds when it fires.
     */
    static RetryWorkerThread retryThread;
    /**
     * Toggled after every upload attempt, whatever the result, so observers can notice that the
     * pending set may have changed.
     */
    public static ObservableFlag pendingReportsChanged;

    private final Context context;
    private static final ReportSerializer reportStorage = new ReportSerializer();

    public ReportSender(Context context) {
        this.context = context;
    }

    /**
     * Save the ticket to the file system and upload it and all the attached files to the server.
     *
     * @param report to be uploaded
     */
    public void sendReport(ShakeReport report, ResultCallback resultCallback) {
        // Uses the application from SessionState rather than this sender's context, and the task
        // holds it only through a weak reference.
        new SendReportTask(SessionState.getApplication(), report, resultCallback).execute();
    }

    /**
     * Unlike sendReport, this only stores the report in a new folder and does not upload it.
     */
    public void saveReport(ShakeReport report) {
        // dir just for this report
        File reportDir = createReportDir(context);

        // persist and copy files to disk
        reportStorage.saveReport(report, reportDir);
    }

    /**
     * Folders for which loadReport returns null are skipped, so the list can be shorter than the
     * number of folders.
     */
    public List<ShakeReport> getSavedReports() {
        List<ShakeReport> savedReports = new ArrayList<>();

        // all report subfolders
        File reportsDir = getReportsDir(context);
        File[] reportDirs = reportsDir.listFiles();

        if (reportDirs != null) {
            for (File reportDir : reportDirs) {
                File file = new File(reportDir, "report.object");
                ShakeReport report = reportStorage.loadReport(file);
                if (report != null) {
                    savedReports.add(report);
                }
            }
        }

        return savedReports;
    }

    /**
     * Resets retry state before the sync pass, so afterwards the backoff for every report starts
     * again at 10 seconds.
     */
    public void syncTickets() {
        resetRetries(context);
        new TicketSyncTask(context).execute();
    }

    /**
     * Does nothing when the reports directory is empty. Otherwise it drops every callback on
     * mainHandler, including delayed RetryPostRunnables, quits the last worker thread and forgets
     * all delays.
     */
    private void resetRetries(Context context) {
        if (countPendingReports(context) > 0) {
            Logger.info("Stopping all pending report upload tasks and resetting retries count.");
            mainHandler.removeCallbacksAndMessages(null);
            if (retryThread != null) {
                retryThread.quit();
            }
            retryDelays.clear();
        }
    }

    /**
     * Returns success both when the ticket is accepted and when the report is dropped (unreadable,
     * 403 or 413), so callers only retry on a false result.
     */
    private static ReportUploadResult uploadReport(File reportFile) {
        // load the stored report
        ShakeReport report = reportStorage.loadReport(reportFile);
        if (report == null) {
            // A report that cannot be loaded has its folder deleted and counts as done, instead of
            // being retried.
            FileUtils.deleteFiles(reportFile.getParentFile(), false);
            return new ReportUploadResult(true, "");
        }

        ShowTicketNotificationsUseCase uploadNotificationUseCase;
        TicketRepository repository = ServiceLocator.getTicketRepository();
        if (repository == null) {
            // Returns failure without touching the stored file, which stays on disk for the next
            // attempt.
            return new ReportUploadResult(false, "");
        }

        try {
            // upload screenshot and update local_file to remote_file
            String screenshotPath = report.getLocalScreenshot();
            if (!TextUtils.isEmpty(screenshotPath)) {
                File screenshotFile = new File(screenshotPath);
                retrofit2.Call<RemoteUrl> fileCall = repository.uploadFile(screenshotFile);
                retrofit2.Response<RemoteUrl> response = fileCall.execute();
                if (response.isSuccessful()) {
                    String screenshotUrl = response.body() != null ? response.body().getUrl() : null;
                    // The local path is cleared, and a later saveForRetry persists that, so a
                    // retry skips this screenshot.
                    report.setLocalScreenshot("");
                    report.setRemoteScreenshot(screenshotUrl);
                } else if (response.code() != HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                    saveForRetry(reportFile, report);
                    return new ReportUploadResult(false, "");
                } else {
                    report.setLocalScreenshot("");
                }
            }


            // upload video and update local_video to remote_video
            String localVideoPath = report.getLocalVideo();
            if (!TextUtils.isEmpty(localVideoPath)) {
                File localVideo = new File(localVideoPath);
                retrofit2.Call<RemoteUrl> fileCall = repository.uploadFile(localVideo);
                retrofit2.Response<RemoteUrl> response = fileCall.execute();
                if (response.isSuccessful()) {
                    String remoteVideoPath = response.body() != null ? response.body().getUrl() : null;
                    report.setLocalVideo("");
                    report.setRemoteVideo(remoteVideoPath);
                } else if (response.code() != HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                    // Example: the screenshot uploads, then the video gets HTTP 500. The report is
                    // saved with an empty local screenshot and the remote URL set, so the next
                    // retry starts at the video.
                    saveForRetry(reportFile, report);
                    return new ReportUploadResult(false, "");
                } else {
                    report.setLocalVideo("");
                }
            }

            // upload files
            ListIterator<ShakeFile> localFileIterator = report.getLocalFiles().listIterator();
            ListIterator<RemoteShakeFile> remoteFilesIterator = report.getRemoteFiles().listIterator();
            while (localFileIterator.hasNext()) {
                ShakeFile localfile = localFileIterator.next();
                File file = localfile.getFile();
                retrofit2.Call<RemoteUrl> fileCall = repository.uploadFile(file);

                retrofit2.Response<RemoteUrl> response = fileCall.execute();
                if (response.isSuccessful()) {
                    String remoteFilePath = response.body() != null ? response.body().getUrl() : null;
                    localFileIterator.remove();
                    // The remote iterator starts at index 0, so new entries go in upload order
                    // ahead of any remote files already in the list.
                    remoteFilesIterator.add(new RemoteShakeFile(remoteFilePath));
                } else if (response.code() != HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                    saveForRetry(reportFile, report);
                    return new ReportUploadResult(false, "");
                } else {
                    localFileIterator.remove();
                }
            }

            // upload the ticket
            retrofit2.Call<okhttp3.ResponseBody> call = repository.sendReport(report);
            // A null call returns failure without saveForRetry, so the stored file keeps its last
            // saved state.
            if (call == null) {
                return new ReportUploadResult(false, "");
            }
            retrofit2.Response<okhttp3.ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                FileUtils.deleteFiles(reportFile.getParentFile(), false);
                // show success Ticket notification
                uploadNotificationUseCase = ServiceLocator.getShowTicketNotificationsUseCase();
                if (uploadNotificationUseCase != null) {
                    uploadNotificationUseCase.execute(null);
                }
                // Parsed after the folder is deleted. Only the id in the response body is read.
                String reportId = parseReportId(response);
                return new ReportUploadResult(true, reportId);
            } else if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) { // archive report
                archiveReport(reportFile);
                return new ReportUploadResult(true, "");
            } else if (response.code() == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                cleanUpReport(reportFile);
                return new ReportUploadResult(true, "");
            }

            // Any other status keeps the report, with its uploaded parts already recorded, for a
            // retry.
            saveForRetry(reportFile, report);
            return new ReportUploadResult(false, "");
        } catch (Exception e) {
            // Exceptions, such as IOException from execute(), are handled the same way as a failed
            // status.
            saveForRetry(reportFile, report);
            return new ReportUploadResult(false, "");
        }
    }

    private static void archiveReport(File reportFile) {
        // The archived flag is set both in memory and in shared preferences under is_archived.
        SessionState.setAppArchived(true);
        SharedPrefs.putBoolean(SessionState.getApplication(), "is_archived", true);
        FileUtils.deleteFiles(reportFile.getParentFile(), false);
    }

    /**
     * Rewrites the report in its own folder so that cleared local paths and added remote URLs
     * persist. The old file is deleted first, and the folder's other contents stay.
     */
    private static void saveForRetry(File reportFile, ShakeReport report) {
        File reportFileDir = reportFile.getParentFile();
        reportFile.delete();

        // store the report again in its directory
        reportStorage.saveReport(report, reportFileDir);
    }

    private static void cleanUpReport(File reportFile) {
        FileUtils.deleteFiles(reportFile.getParentFile(), false);
    }

    /**
     * Returns "" for a null body, text that is not JSON, or a missing id. For example, the body
     * {"id":"42"} gives "42".
     */
    private static String parseReportId(retrofit2.Response<okhttp3.ResponseBody> response) {
        String reportId = "";
        try {
            if (response.body() != null) {
                String body = response.body().string();
                reportId = new JSONObject(body).optString("id", "");
            }
        } catch (Exception ignored) {
        }
        return reportId;
    }

    /**
     * Delays are in seconds. The first retry doubles the starting 5 to 10, and RetryUploadTask
     * stores each failed delay, so later calls give 20, 40, 80 and so on with no upper bound.
     */
    private static void scheduleRetry(File reportFile) {
        String reportPath = reportFile.getAbsolutePath();
        Long delay = retryDelays.get(reportPath);

        // if first time retrying start at 10 seconds
        if (delay == null) {
            delay = 5L;
        }

        delay = delay + delay; // double the time (exponential back-off)

        // Starts a new thread for each retry, and the static field then points only at this latest
        // one.
        retryThread = new RetryWorkerThread("RetryWorkerThread");
        RetryRunnable retryRunnable = new RetryRunnable(delay, reportPath);

        retryThread.start();
        // Must come after start(): HandlerThread.getLooper() returns null before the thread starts
        // and blocks until its looper is ready.
        retryThread.prepareHandler();
        retryThread.post(retryRunnable);
    }

    private static File createReportDir(Context context) {
        // Each report gets its own folder, so the whole folder can be passed to deleteFiles once
        // the report is finished.
        File dir = new File(getReportsDir(context), "report" + FileUtils.uniqueId());
        dir.mkdirs();
        return dir;
    }

    public static File getReportsDir(Context context) {
        File dir = context.getDir("reports", Context.MODE_PRIVATE);
        dir.mkdirs();
        return dir;
    }

    /**
     * Counts every entry in the reports directory, normally one per report folder. Returns 0 for a
     * null context or a directory that cannot be listed.
     */
    private static int countPendingReports(Context context) {
        if (context == null) {
            return 0;
        }
        File dir = getReportsDir(context);
        File[] files = dir.listFiles();
        return files != null ? files.length : 0;
    }

    private static class TicketSyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Held weakly so the background task does not keep the context alive. If the context is
         * cleared, the sync does nothing.
         */
        private final WeakReference<Context> contextRef;

        TicketSyncTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Logger.info("Syncing tickets...");

            if (contextRef.get() != null) {
                Logger.info("Pending reports: " + countPendingReports(contextRef.get()));
                // Loading ticket from file storage
                File dir = getReportsDir(contextRef.get());
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        File file = new File(f, "report.object");
                        // Folders without report.object are skipped rather than removed.
                        if (file.exists()) {
                            // Uploading ticket
                            ReportUploadResult result = uploadReport(file);
                            // Toggled after every upload attempt, whatever the result.
                            pendingReportsChanged.toggle();
                            // If ticket uploading failed, start retry upload
                            if (!result.isSuccessful() && HeaderUtils.isOnline(contextRef.get())) {
                                // A failure while offline gets no retry here. The report stays on
                                // disk for the next syncTickets.
                                Logger.warn("Failed uploading report.");
                                scheduleRetry(file);
                            }
                            if (result.isSuccessful()) {
                                Logger.warn("Report uploaded successfully.");
                            }
                        }
                    }
                }
            }
            Logger.info("Tickets synced.");
            return null;
        }
    }

    /**
     * Call start(), then prepareHandler(), then post(), because post uses the handler that
     * prepareHandler creates.
     */
    static class RetryWorkerThread extends HandlerThread {

        private Handler handler;

        public RetryWorkerThread(String name) {
            super(name);
        }

        public void prepareHandler() {
            this.handler = new Handler(getLooper());
        }

        public void post(Runnable r) {
            handler.post(r);
        }

    }

    /**
     * Runs one retry. delay is the value it was scheduled with, kept so that a failure can double
     * it.
     */
    static class RetryUploadTask extends AsyncTask<Void, Void, ReportUploadResult> {

        private final String reportPath;
        private final Long delay;

        RetryUploadTask(String reportPath, Long delay) {
            this.reportPath = reportPath;
            this.delay = delay;
        }

        @Override
        protected ReportUploadResult doInBackground(Void... voids) {
            Logger.warn("Retrying sending report...");
            return uploadReport(new File(reportPath));
        }

        @Override
        protected void onPostExecute(ReportUploadResult result) {
            super.onPostExecute(result);

            // onPostExecute runs on the main thread, so the bookkeeping and rescheduling below
            // happen there.
            pendingReportsChanged.toggle();
            if (!result.isSuccessful()) {
                Logger.warn("Failed uploading report.");
                // Storing the current delay makes scheduleRetry double it, for example from 10 to
                // 20.
                retryDelays.put(reportPath, delay);
                scheduleRetry(new File(reportPath));
            } else {
                Logger.warn("Report uploaded successfully.");
                // Dropping the key means a later failure on this path starts again at 10 seconds.
                retryDelays.remove(reportPath);
            }
        }
    }

    private static class SendReportTask extends AsyncTask<Void, Void, ReportUploadResult> {

        private final WeakReference<Context> contextRef;
        private final ShakeReport report;
        private final ResultCallback callback;

        SendReportTask(Context context, ShakeReport report, ResultCallback callback) {
            this.contextRef = new WeakReference<>(context);
            this.report = report;
            this.callback = callback;
        }

        @Override
        protected ReportUploadResult doInBackground(Void... voids) {
            Logger.warn("Sending report...");
            Logger.info(report.toString());

            // This default failure is what gets returned if the context has already been cleared.
            ReportUploadResult result = new ReportUploadResult(false, "");

            if (contextRef.get() == null) {
                return result;
            }

            // create new dir and copy screenshot + video to outbox
            File reportDir = createReportDir(contextRef.get());
            // Saving before uploading means a failed upload leaves the report on disk for retries
            // or the next sync.
            File reportFile = reportStorage.saveReport(report, reportDir);

            result = uploadReport(reportFile);
            // Retries are only scheduled while online. A failure while offline waits for
            // syncTickets.
            if (!result.isSuccessful() && HeaderUtils.isOnline(contextRef.get())) {
                scheduleRetry(reportFile);
            }

            return result;
        }

        @Override
        protected void onPostExecute(ReportUploadResult result) {
            super.onPostExecute(result);

            pendingReportsChanged.toggle();
            // The callbacks are optional and run on the main thread. onSuccess gets the parsed id,
            // which is "" for archived or dropped reports.
            if (result.isSuccessful()) {
                Logger.warn("Report uploaded successfully.");
                if (callback != null) {
                    callback.onSuccess(result.getReportId());
                }
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
                Logger.warn("Failed uploading report.");
            }
        }

    }

}
