/*
 * Runs on mainHandler when a retry's delay ends. It starts a RetryUploadTask for that report and
 * quits the worker thread ReportSender currently holds.
 */
package com.syvinor.shake.internal;

class RetryPostRunnable implements Runnable {
    final RetryRunnable retryRunnable;

    RetryPostRunnable(RetryRunnable retryRunnable) {
        this.retryRunnable = retryRunnable;
    }

    @Override
    public void run() {
        (new ReportSender.RetryUploadTask(retryRunnable.reportPath, retryRunnable.delaySeconds)).execute();
        ReportSender.retryThread.quit();
    }

}
