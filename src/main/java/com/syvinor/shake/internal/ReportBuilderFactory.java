/*
 * Assembles a ShakeReport from a fresh device snapshot, SDK info, global metadata and tags, the
 * black-box samples, optional activity history, filtered attachments, the current activity name
 * and the user id. Callers set the report type, and optionally data, cluster id and threads,
 * through the chained setters before calling build(). These setter values stay on the instance, so
 * a later build() reuses them unless they are set again.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeInfo;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.domain.models.crash.CrashThread;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;
import com.syvinor.shake.internal.utils.StringUtils;
import com.syvinor.shake.internal.utils.TimeUtils;
import com.syvinor.shake.report.ReportType;
import com.syvinor.shake.report.ShakeFile;
import com.syvinor.shake.report.ShakeReportData;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for creating shake or crash report.
 */
public class ReportBuilderFactory {

    private final FeatureFlagProvider settings;
    private final ShakeInfo shakeInfo;
    private final DeviceInfo deviceInfo;
    private final BlackBoxSampler usageTracker;
    private final ActivityHistoryBuilder activityHistoryTracker;
    private final ActivityHolder currentViewTracker;
    private final ShakeFileFilter localFileFilter;
    private final UserRepository userRepository;
    /**
     * Must be set before build(), because build() calls getValue() on it without a null check.
     */
    private ReportType reportType;
    /**
     * Optional; when null, no attachments are added to the report.
     */
    private ShakeReportData reportData;
    /**
     * Passed to the report as is, including null; set for crash reports.
     */
    private String clusterId;
    private List<CrashThread> threads;

    public ReportBuilderFactory(FeatureFlagProvider settings,
                                ShakeInfo shakeInfo,
                                DeviceInfo deviceInfo,
                                BlackBoxSampler usageTracker,
                                ActivityHistoryBuilder activityHistoryTracker,
                                ActivityHolder currentViewTracker,
                                ShakeFileFilter localFileFilter,
                                UserRepository userRepository
    ) {
        this.settings = settings;
        this.shakeInfo = shakeInfo;
        this.deviceInfo = deviceInfo;
        this.usageTracker = usageTracker;
        this.activityHistoryTracker = activityHistoryTracker;
        this.currentViewTracker = currentViewTracker;
        this.localFileFilter = localFileFilter;
        this.userRepository = userRepository;
    }

    /**
     * Reads every device value at call time, so each build reflects the device state at that
     * moment rather than when the factory was made.
     */
    public ShakeReport build() {
        ShakeReport shakeReport = new ShakeReport();

        shakeReport.setReportType(reportType.getValue());
        shakeReport.setDevice(deviceInfo.getDevice());
        shakeReport.setOs(deviceInfo.getOS());
        shakeReport.setOsVersion(deviceInfo.getOSVersion());
        shakeReport.setBuildVersion(deviceInfo.getBuildVersion());
        shakeReport.setLocale(deviceInfo.getLocale());
        shakeReport.setTimezone(deviceInfo.getTimeZone());
        shakeReport.setAppVersion(deviceInfo.getAppVersion());
        shakeReport.setBatteryLevel(deviceInfo.getBatteryLevel());
        shakeReport.setBatteryStatus(deviceInfo.getBatteryStatus());
        shakeReport.setNfcStatus(deviceInfo.getNfcStatus());
        shakeReport.setFontScale(deviceInfo.getFontScale());
        shakeReport.setAvailableMemory(deviceInfo.getAvailableMemory());
        shakeReport.setUsedMemory(deviceInfo.getUsedMemory());
        shakeReport.setUsedAppMemory(deviceInfo.getAppUsedMemory());
        shakeReport.setUsedDiskSpace(deviceInfo.getUsedDiskSpace());
        shakeReport.setAvailableDiskSpace(deviceInfo.getAvailableDiskSpace());
        shakeReport.setOrientation(deviceInfo.getOrientation());
        shakeReport.setDensity(deviceInfo.getDensity());
        shakeReport.setScreenWidth(deviceInfo.getScreenWidth());
        shakeReport.setScreenHeight(deviceInfo.getScreenHeight());
        shakeReport.setNetworkName(deviceInfo.getSSID());
        shakeReport.setNetworkType(deviceInfo.getNetworkType());
        shakeReport.setAuthentication(deviceInfo.getAuthentication());
        shakeReport.setPermissions(deviceInfo.getPermissions());
        shakeReport.setLowPowerModeEnabled(deviceInfo.isPowerSaveModeEnabled());
        // The reported time is the moment build() runs, not when the issue was triggered.
        shakeReport.setIssueReportedTime(TimeUtils.currentTimestamp());
        shakeReport.setShakeAppVersion(shakeInfo.getVersionName());
        shakeReport.setPlatform(shakeInfo.getPlatform());
        shakeReport.setMetadata(ReportStore.getMetadata());
        // Thread and cluster values go in unchanged, including null when never set.
        shakeReport.setThreads(threads);
        shakeReport.setClusterId(clusterId);
        // This is null whenever the black-box flag is off.
        shakeReport.setBlackBox(usageTracker.buildBlackBox());

        List<String> currentTags = SessionState.getGlobalReportConfiguration().getTags();
        // A missing tag list becomes an empty list. The copy keeps later changes to the global
        // configuration out of this report.
        if (currentTags == null) currentTags = new ArrayList<>();
        shakeReport.setTags(new ArrayList<>(currentTags));

        // When the flag is off, the activity history field is left unset rather than set to an
        // empty value.
        if (settings.isActivityHistoryEnabled()) {
            shakeReport.setActivityHistory(activityHistoryTracker.buildHistory());
        }

        if (reportData != null) {
            List<ShakeFile> files = reportData.attachedFiles();
            if (files != null) {
                // Files pass through ShakeFileFilter, which drops missing or oversized files and
                // keeps at most 10.
                shakeReport.setLocalFiles(localFileFilter.prepareFiles(files));
            }
        }

        String activityName = currentViewTracker.getActivityName();
        // A null or empty activity name leaves the current view unset.
        if (!StringUtils.isNullOrEmpty(activityName)) {
            shakeReport.setCurrentView(activityName);
        }

        if (userRepository.getUser() != null) {
            String userID = userRepository.getUser().getUserId();
            // An empty user id is sent as null.
            shakeReport.setUserId(StringUtils.isNullOrEmpty(userID) ? null : userID);
        }

        return shakeReport;
    }

    /**
     * Sets report type.
     *
     * @param reportType Type of report.
     * @return Current instance of  ReportBuilderFactory.
     */
    public ReportBuilderFactory setReportType(ReportType reportType) {
        this.reportType = reportType;
        return this;
    }

    /**
     * Sets ShakeReportData to shake report.
     *
     * @param reportData Shake report data.
     * @return Current instance of  ReportBuilderFactory.
     */
    public ReportBuilderFactory setReportData(ShakeReportData reportData) {
        this.reportData = reportData;
        return this;
    }

    /**
     * Sets crash cluster ID.
     *
     * @param clusterId Crash cluster ID.
     * @return Current instance of  ReportBuilderFactory.
     */
    public ReportBuilderFactory setClusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    /**
     * Sets crash threads.
     *
     * @param threads Crash threads.
     * @return Current instance of  ReportBuilderFactory.
     */
    public ReportBuilderFactory setThreads(List<CrashThread> threads) {
        this.threads = threads;
        return this;
    }
}
