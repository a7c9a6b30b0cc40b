/*
 * Listens to the accelerometer at the fastest rate and reports a shake when the recent-sample
 * window meets three tests. At least about three quarters of its samples must exceed the
 * acceleration threshold, at least one must stay below it, and the window must span at least a
 * quarter second. Each sample's magnitude is compared with a threshold that setSensitivity
 * derives. SampleWindow keeps recent samples in a linked list whose nodes are reused through
 * NodePool. The window is cleared on stop and after each detected shake.
 */
package com.syvinor.shake.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.syvinor.shake.internal.utils.Logger;

public class ShakeDetector implements SensorEventListener {

    private final ShakeListener listener;

    private SensorProvider sensorProvider;

    private Sensor sensor;

    /**
     * Starts at 0, so until setSensitivity is called any sample with a nonzero magnitude counts as
     * accelerated.
     */
    private double threshold = 0;

    private final SampleWindow window = new SampleWindow();

    public interface ShakeListener {
        void onShake();
    }

    public ShakeDetector(ShakeListener listener) {
        this.listener = listener;
    }

    // maps sensitivity 1..1000 linearly onto an acceleration threshold of 12.5..25.0
    private double toThreshold(double sensitivity) {
        // For example, sensitivity 500.5 gives 499.5 * 12.5 / 999 + 12.5 = 18.75.
        return (sensitivity - 1.0) * 12.5 / 999.0 + 12.5;
    }

    /**
     * Accepts or rejects the sample based on the threshold.
     */
    private boolean isAboveThreshold(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Squared magnitude is compared with the squared threshold, which avoids a square root.
        // With threshold 12.5 the sum must exceed 156.25, and a resting device, measuring about 96
        // from gravity alone, does not count.
        boolean accelerating = x * x + y * y + z * z > threshold * threshold;
        return accelerating;
    }

    public void stop() {
        // Does nothing unless a sensor was obtained. Clearing the window means a later start
        // begins with no old samples.
        if (sensor != null) {
            sensorProvider.unregisterListener(this, this.sensor);
            sensorProvider = null;
            sensor = null;
            window.clear();
        }
    }

    public boolean start(SensorProvider sensorProvider) {
        // Repeated starts keep the first provider and its registration.
        if (this.sensor != null) {
            // already started
            return true;
        }

        this.sensor = sensorProvider.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // With no accelerometer the detector stays stopped and start returns false, so a later
        // call can try again.
        if (this.sensor != null) {
            this.sensorProvider = sensorProvider;
            sensorProvider.registerListener(this, this.sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
        return this.sensor != null;
    }

    public void setSensitivity(double sensitivity) {
        // Clamped into 1..1000, so for example 5000 gives a threshold of 25.0 and 0 gives 12.5.
        if (sensitivity > 1000) {
            sensitivity = 1000;
        }
        if (sensitivity < 1) {
            sensitivity = 1;
        }
        threshold = toThreshold(sensitivity);
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, int accuracy) {
        // Nothing to do here.
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        boolean accelerated = isAboveThreshold(event);
        long timestamp = event.timestamp;

        window.add(timestamp, accelerated);

        // The window is emptied before the listener runs, so the next shake needs a fresh run of
        // samples.
        if (window.isShakeDetected()) {
            Logger.log("Shake detected (" + window.accelCount + "/" + window.size + ")");
            window.clear();
            listener.onShake();
        }
    }

    public static class SampleWindow {

        // sample timestamps are in nanoseconds
        private static final long SHAKE_TIME_WINDOW = 500000000L;
        /**
         * Both durations are in nanoseconds to match SensorEvent.timestamp: a 0.5 s window, and a
         * minimum span of 0.25 s between the oldest and newest samples.
         */
        private static final long SHAKE_MIN_DURATION = 250000000L;

        private SampleNode head; // oldest (evict from here)
        private SampleNode tail; // newest (append here)

        /**
         * size counts the nodes in the list and accelCount those flagged accelerated; add,
         * evictOlder and clear keep both in step with the list.
         */
        private int size;
        private int accelCount;

        private final NodePool pool = new NodePool();

        void clear() {
            // recycle remaining nodes
            for (SampleNode n = head; n != null; ) {
                SampleNode next = n.next;
                pool.recycle(n);
                n = next;
            }

            head = tail = null;
            size = 0;
            accelCount = 0;
        }

        /**
         * Removes samples older than cutoff from the head, but never fewer than three remain,
         * since the loop runs only while size is 4 or more. For samples at 0, 0.1, 0.2, 0.3, 0.4
         * and 0.6 s and cutoff 0.2 s, it removes 0 and 0.1, then stops at 0.2, which is not
         * strictly older.
         */
        void evictOlder(long cutoff) {
            while (size >= 4) {
                SampleNode h = head;
                if (h == null || (cutoff - h.timestamp) <= 0) break;

                // remove head
                if (h.accelerated) accelCount--;
                size--;

                head = h.next;
                if (head == null) tail = null;

                pool.recycle(h);
            }
        }

        void add(long timestamp, boolean accelerated) {
            // Evicts relative to the new sample's time before appending it, so the window checked
            // next ends at this sample.
            evictOlder(timestamp - SHAKE_TIME_WINDOW);

            // append new sample
            SampleNode n = pool.obtain();
            n.timestamp = timestamp;
            n.accelerated = accelerated;
            n.next = null;

            if (tail != null) tail.next = n;

            tail = n;
            if (head == null) head = n;

            size++;
            if (accelerated) accelCount++;
        }

        boolean isShakeDetected() {
            if (tail == null || head == null) return false;

            int n = size;

            // at least one sample must be below the threshold
            if (n == accelCount) return false;

            // Span runs from the oldest to the newest kept sample; a shake needs at least two
            // samples, one above and one below the threshold.
            long span = tail.timestamp - head.timestamp;
            if (span < SHAKE_MIN_DURATION) return false;

            // detect shake if at least 75% of the samples are accelerated
            int thresholdCount = n >> 1;                // 50%
            thresholdCount = thresholdCount + (n >> 2); // +25%

            // Each shift rounds down: n = 10 gives 5 + 2 = 7, so 7 accelerated of 10 suffices, and
            // n = 3 gives 1 + 0 = 1.
            return accelCount >= thresholdCount;
        }
    }

    // tiny linked-list node; recycled to avoid GC
    public static class SampleNode {
        /**
         * A node sits in either the window list or the pool, and is linked through next in both.
         */
        long timestamp;
        boolean accelerated;
        SampleNode next;
    }

    // simple free-list
    public static class NodePool {
        private SampleNode head;

        /**
         * Returns the most recently recycled node, or allocates a new one when the pool is empty;
         * the caller must reset every field.
         */
        SampleNode obtain() {
            SampleNode n = head;
            if (n == null) return new SampleNode();
            head = n.next;
            return n;
        }

        void recycle(SampleNode n) {
            // Pushes the node onto the free list; the pool keeps every node it receives.
            n.next = head;
            head = n;
        }
    }

}
