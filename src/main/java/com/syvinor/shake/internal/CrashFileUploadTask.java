/*
 * Uploads one crash file in the background through the ticket repository and deletes the local
 * file only after a successful response. The task's result is true only in that case.
 * onPostExecute then runs on the main thread and calls the callback if one is set.
 */
package com.syvinor.shake.internal;

import android.os.AsyncTask;

import java.io.File;

public class CrashFileUploadTask extends AsyncTask<Void, Void, Boolean> {

    private final File file;
    private DeleteCallback callback;

    public interface DeleteCallback {
        void onDeleted();
    }

    public CrashFileUploadTask(File file) {
        this.file = file;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // A null or missing file returns false without touching the network.
        if (!(file != null && file.exists())) {
            return false;
        }

        try {
            TicketRepository apiService = ServiceLocator.getTicketRepository();

            if (apiService == null) {
                return false;
            }

            // The request runs synchronously on this background thread. An unsuccessful response
            // leaves the file in place and falls through to false.
            if (apiService.sendCrashReport(file).execute().isSuccessful()) {
                file.delete();
                return true;
            }
        } catch (Exception e) {
            // Any exception, including network errors, is printed and treated as a failed upload.
            e.printStackTrace();
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean isDeleted) {
        if (isDeleted && callback != null) {
            callback.onDeleted();
        }
    }
}
