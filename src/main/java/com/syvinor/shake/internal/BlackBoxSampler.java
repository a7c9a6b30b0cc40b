/*
 * Keeps a rolling, persisted history of device readings so a report can carry roughly the last
 * minute of them. Memory, app memory and disk are sampled together every 500 ms, and battery,
 * network and orientation together every 2 s, on a shared scheduled executor. Each sample is
 * appended to its capped list and the whole list is saved through PrefsListStore, so the
 * constructor can reload what an earlier instance recorded. Sampling starts only when refresh()
 * sees the black-box flag on. buildBlackBox() then cuts each list down to the minute ending at its
 * newest entry.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.AppMemoryUsage;
import com.syvinor.shake.internal.domain.models.BatteryUsage;
import com.syvinor.shake.internal.domain.models.BlackBox;
import com.syvinor.shake.internal.domain.models.DiskUsage;
import com.syvinor.shake.internal.domain.models.MemoryUsage;
import com.syvinor.shake.internal.domain.models.NetworkUsage;
import com.syvinor.shake.internal.domain.models.Orientation;
import com.syvinor.shake.internal.domain.models.TimeOccurred;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;
import com.syvinor.shake.internal.utils.PrefsListStore;
import com.syvinor.shake.internal.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BlackBoxSampler {

    private final FeatureFlagProvider settings;

    /**
     * Six core threads are available, but at most two periodic tasks run at once. Fixed-rate runs
     * of one task never overlap, and each list is written by only one of the two tasks, so each
     * list has a single writer.
     */
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(6);
    /**
     * Both futures stay null until the first refresh() while the flag is on; ensureScheduled
     * checks them so a second copy of a task is not started.
     */
    private ScheduledFuture<?> sampleFuture;
    private ScheduledFuture<?> slowFuture;

    private final DeviceInfo deviceInfo;
    private final Context context;

    private final CopyOnWriteArrayList<MemoryUsage> memoryUsages;
    private final CopyOnWriteArrayList<AppMemoryUsage> appMemoryUsages;
    private final CopyOnWriteArrayList<DiskUsage> diskUsages;
    private final CopyOnWriteArrayList<BatteryUsage> batteryUsages;
    private final CopyOnWriteArrayList<NetworkUsage> networkUsages;
    private final CopyOnWriteArrayList<Orientation> orientations;

    public BlackBoxSampler(Context context, FeatureFlagProvider settings) {
        this.context = context;
        this.settings = settings;
        this.deviceInfo = new DeviceInfo(context);

        // Restored lists can hold samples from before a restart, and they count toward the
        // last-minute window until newer samples push them out.
        this.memoryUsages = PrefsListStore.loadList(context, "KEY_MEMORY_USAGES", MemoryUsage.class);
        this.appMemoryUsages = PrefsListStore.loadList(context, "KEY_APP_MEMORY_USAGES", AppMemoryUsage.class);
        this.diskUsages = PrefsListStore.loadList(context, "KEY_DISK_USAGES", DiskUsage.class);
        this.batteryUsages = PrefsListStore.loadList(context, "KEY_BATTERY_USAGES", BatteryUsage.class);
        this.networkUsages = PrefsListStore.loadList(context, "KEY_NETWORK_USAGES", NetworkUsage.class);
        this.orientations = PrefsListStore.loadList(context, "KEY_ORIENTATIONS", Orientation.class);
    }

    // Keeps only the entries from the last minute before the newest entry
    private <T extends TimeOccurred> List<T> filterLastMinute(List<T> dataList) {
        // Copying first means the newest element read below and the elements iterated come from
        // the same snapshot, even while the sampler keeps appending.
        ArrayList<T> list = new ArrayList<>(dataList);
        ArrayList<T> filteredData = new ArrayList<>();

        if (list.isEmpty()) {
            return filteredData;
        }

        T lastElement = list.get(list.size() - 1);
        long timestampStartFrom = TimeUtils.parseIsoToMillis(lastElement.getTimeOccurred());
        // The window is measured from the newest entry, not from the current time. For example, if
        // the newest entry is at 90 000 ms, the cut-off is 30 000 ms.
        long oneMinuteAgo = timestampStartFrom - TimeUnit.MINUTES.toMillis(1);

        for (T element : list) {
            long timestampOccurred = TimeUtils.parseIsoToMillis(element.getTimeOccurred());

            // The comparison is inclusive, so an entry exactly 60 s older than the newest is kept.
            // Every element is checked, so order within the list is not relied on.
            if (timestampOccurred >= oneMinuteAgo) {
                filteredData.add(element);
            }
        }

        return filteredData;
    }

    private void addMemoryUsage(String timeOccurred) {
        // A cap of 120 at one sample per 500 ms covers 60 s. Dropping the oldest entry before
        // adding keeps the size at or below 120.
        if (memoryUsages.size() >= 120) {
            memoryUsages.remove(0);
        }

        double usedMemory = deviceInfo.getUsedMemory();

        MemoryUsage usage = new MemoryUsage(usedMemory, timeOccurred);
        memoryUsages.add(usage);
        // The whole list is rewritten on every sample. It is passed as an ArrayList copy, so the
        // saved value is a fixed snapshot.
        PrefsListStore.saveList(context, new ArrayList<>(memoryUsages), "KEY_MEMORY_USAGES");
    }

    private void addAppMemoryUsage(String timeOccurred) {
        if (appMemoryUsages.size() >= 120) {
            appMemoryUsages.remove(0);
        }

        long usedMemory = deviceInfo.getAppUsedMemory();

        AppMemoryUsage usage = new AppMemoryUsage(usedMemory, timeOccurred);
        appMemoryUsages.add(usage);
        PrefsListStore.saveList(context, new ArrayList<>(appMemoryUsages), "KEY_APP_MEMORY_USAGES");
    }

    private void addDiskUsage(String timeOccurred) {
        if (diskUsages.size() >= 120) {
            diskUsages.remove(0);
        }

        long usedDiskSpace = deviceInfo.getUsedDiskSpace();

        DiskUsage usage = new DiskUsage(usedDiskSpace, timeOccurred);
        diskUsages.add(usage);
        PrefsListStore.saveList(context, new ArrayList<>(diskUsages), "KEY_DISK_USAGES");
    }

    private void addBatteryUsage(String timeOccurred) {
        // A cap of 30 at one sample every 2 s also covers 60 s.
        if (batteryUsages.size() >= 30) {
            batteryUsages.remove(0);
        }

        int status = deviceInfo.getBatteryStatus();
        float batteryLevel = deviceInfo.getBatteryLevel();

        BatteryUsage batteryUsage = new BatteryUsage(status, batteryLevel, timeOccurred);
        batteryUsages.add(batteryUsage);
        PrefsListStore.saveList(context, new ArrayList<>(batteryUsages), "KEY_BATTERY_USAGES");
    }

    private void addNetworkUsage(String timeOccurred) {
        if (networkUsages.size() >= 30) {
            networkUsages.remove(0);
        }

        String networkType = deviceInfo.getNetworkType();
        String networkName = deviceInfo.getSSID();

        NetworkUsage networkUsage = new NetworkUsage(networkType, networkName, timeOccurred);
        networkUsages.add(networkUsage);
        PrefsListStore.saveList(context, new ArrayList<>(networkUsages), "KEY_NETWORK_USAGES");
    }

    private void addOrientation(String timeOccurred) {
        if (orientations.size() >= 30) {
            orientations.remove(0);
        }

        int orientation = deviceInfo.getOrientation();

        Orientation newOrientation = new Orientation(orientation, timeOccurred);
        orientations.add(newOrientation);
        PrefsListStore.saveList(context, new ArrayList<>(orientations), "KEY_ORIENTATIONS");
    }

    private void scheduleMemorySampling() {
        // The initial delay is 0, so the first sample is taken right away. All three readings
        // share one timestamp, so their entries line up in time.
        sampleFuture = executor.scheduleAtFixedRate(() -> {
            String now = TimeUtils.currentTimestamp();
            addMemoryUsage(now);
            addAppMemoryUsage(now);
            addDiskUsage(now);
        }, 0, 500, TimeUnit.MILLISECONDS);
    }

    private void scheduleSlowSampling() {
        slowFuture = executor.scheduleAtFixedRate(() -> {
            String now = TimeUtils.currentTimestamp();
            addBatteryUsage(now);
            addNetworkUsage(now);
            addOrientation(now);
        }, 0, 2, TimeUnit.SECONDS);
    }

    /**
     * Tasks are scheduled again only when they were never started or have been cancelled, so
     * repeated refresh() calls while the flag is on leave the running tasks alone.
     */
    private void ensureScheduled() {
        if (sampleFuture == null || sampleFuture.isCancelled()) {
            scheduleMemorySampling();
        }

        if (slowFuture == null || slowFuture.isCancelled()) {
            scheduleSlowSampling();
        }
    }

    private void cancelScheduled() {
        if (slowFuture != null && !slowFuture.isCancelled()) {
            // cancel(false) does not interrupt a sample already running, so one last add and save
            // can still finish after cancellation.
            slowFuture.cancel(false);
        }

        if (sampleFuture != null && !sampleFuture.isCancelled()) {
            sampleFuture.cancel(false);
        }
    }

    /**
     * The constructor schedules nothing; sampling follows the flag only when this is called, so it
     * must be called again after the flag changes.
     */
    public void refresh() {
        if (settings.isBlackBoxEnabled()) {
            ensureScheduled();
        } else {
            cancelScheduled();
        }
    }

    public BlackBox buildBlackBox() {
        // The result is null whenever the flag is off, even if stored samples exist.
        if (!settings.isBlackBoxEnabled()) return null;

        return new BlackBox(
                filterLastMinute(memoryUsages),
                filterLastMinute(appMemoryUsages),
                filterLastMinute(diskUsages),
                filterLastMinute(batteryUsages),
                filterLastMinute(networkUsages),
                filterLastMinute(orientations)
        );
    }
}
