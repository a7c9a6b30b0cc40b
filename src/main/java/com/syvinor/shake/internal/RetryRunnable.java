/*
 * Runs on the retry worker thread and only hands off: the actual wait happens on mainHandler, not
 * on this thread.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.utils.Logger;

class RetryRunnable implements Runnable {
    final long delaySeconds;
    final String reportPath;

    RetryRunnable(long delaySeconds, String reportPath) {
        this.delaySeconds = delaySeconds;
        this.reportPath = reportPath;
    }

    @Override
    public void run() {
        Logger.info("Upload failed, retrying in " + this.delaySeconds);
        // Converts seconds to milliseconds, so a delay of 10 posts with 10000 ms.
        ReportSender.mainHandler.postDelayed(new RetryPostRunnable(this), this.delaySeconds * 1000L);
        System.out.println();
    }

}
