/*
 * Records a history of activity starts while the activity-history flag is on. Each start is saved
 * as an event holding the activity's short class name, the method name onStart and a timestamp.
 * Inserts run on a cached thread pool, so recordActivityStart returns at once. Because getEvents
 * reads the repository directly, it may not yet include a start that was just recorded.
 */
package com.syvinor.shake.internal;

import android.app.Activity;

import com.syvinor.shake.internal.domain.models.ActivityEvent;
import com.syvinor.shake.internal.utils.TimeUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivityTracker {

    private final ExecutorService executor;
    private final ShakeDao eventRepository;
    private final FeatureFlagProvider settings;

    public ActivityTracker(ShakeDao eventRepository, FeatureFlagProvider settings) {
        this.eventRepository = eventRepository;
        this.settings = settings;
        this.executor = Executors.newCachedThreadPool();
    }

    public List<ActivityEvent> getEvents() {
        return eventRepository.getActivityEvents();
    }

    public void recordActivityStart(Activity activity) {
        // The flag is checked on every start, so turning it off stops recording at once without
        // unregistering anything.
        if (!settings.isActivityHistoryEnabled()) {
            return;
        }

        String activityName = activity.getComponentName().getClassName();

        // Activities whose class name begins with the library's own package prefix are not
        // recorded.
        if (activityName.startsWith("com.syvinor.shake")) {
            return;
        }

        String substring = "[.]";
        // The pattern is a regex character class that matches a literal dot, and the last segment
        // is kept. So com.example.app.MainActivity becomes MainActivity, and a name without dots
        // stays whole.
        activityName = activityName.split(substring)[activityName.split(substring).length - 1];

        final ActivityEvent event = new ActivityEvent();
        event.setActivity(activityName);
        event.setMethod("onStart");
        event.setTimestamp(TimeUtils.currentTimestamp());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                eventRepository.insertActivityEvent(event);
            }
        });
    }
}
