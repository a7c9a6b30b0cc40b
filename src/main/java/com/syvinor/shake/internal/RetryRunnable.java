package com.syvinor.shake.internal;

import com.syvinor.shake.internal.utils.Logger;

class RetryRunnable implements Runnable {
    final long delayMillis;
    final String reportPath;

    RetryRunnable(long delayMillis, String reportPath) {
        this.delayMillis = delayMillis;
        this.reportPath = reportPath;
    }

    @Override
    public void run() {
        Logger.info("Upload failed, retrying in " + this.delayMillis);
        // The delay is in seconds and is turned into milliseconds here, for example 10 becomes
        // 10000.
        ReportSender.mainHandler.postDelayed(new RetryPostRunnable(this), this.delayMillis * 1000L);
        System.out.println();
    }

}
