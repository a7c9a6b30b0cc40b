package com.syvinor.shake.internal;

class RetryPostRunnable implements Runnable {
    final RetryRunnable outer;

    RetryPostRunnable(RetryRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        (new ReportSender.RetryUploadTask(outer.reportPath, outer.delaySeconds)).execute();
        ReportSender.retryThread.quit();
    }

}
