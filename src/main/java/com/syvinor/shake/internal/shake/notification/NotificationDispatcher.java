/*
 * Persists notification events as activity history. handleEvent drops null events, and all events
 * while activity history is off, then passes the rest through the privacy filter and hands
 * survivors to saveEvent. saveEvent runs on the executor: it redacts the event if redaction is on,
 * maps it to a resource, stamps it with a clock token and inserts it. getEvents reads the stored
 * resources back.
 */
package com.syvinor.shake.internal.shake.notification;

import com.syvinor.shake.internal.DataRedactor;
import com.syvinor.shake.internal.FeatureFlagProvider;
import com.syvinor.shake.internal.PrivacyFilter;
import com.syvinor.shake.internal.ShakeDao;
import com.syvinor.shake.internal.TokenProvider;
import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.domain.models.NotificationEventResource;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class NotificationDispatcher {

    private final ShakeDao repository;
    private final TokenProvider clock;
    private final FeatureFlagProvider settings;
    private final PrivacyFilter filter;
    private final ExecutorService executor;
    private final DataRedactor redactor;
    private final NotificationEventMapper mapper;

    public NotificationDispatcher(ShakeDao repository, TokenProvider clock,
                                  FeatureFlagProvider settings, PrivacyFilter filter,
                                  ExecutorService executor, DataRedactor redactor,
                                  NotificationEventMapper mapper) {
        this.repository = repository;
        this.clock = clock;
        this.settings = settings;
        this.executor = executor;
        this.filter = filter;
        this.redactor = redactor;
        this.mapper = mapper;
    }

    public List<NotificationEventResource> getEvents() {
        return repository.getNotificationEvents();
    }

    public void handleEvent(NotificationEvent event) {
        if (event == null || !settings.isActivityHistoryEnabled()) {
            return;
        }

        NotificationEvent filteredEvent = filter.filterNotificationEvent(event);
        if (filteredEvent != null) {
            saveEvent(filteredEvent);
        }
    }

    public void saveEvent(NotificationEvent event) {
        // Checked again because saveEvent is public and may be called without going through
        // handleEvent.
        if (event == null || !settings.isActivityHistoryEnabled()) {
            return;
        }

        // Work after this point is asynchronous, so the caller returns before the insert, and the
        // redaction flag is read when the task runs.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (settings.isSensitiveDataRedactionEnabled()) {
                    redactor.redactNotificationEvent(event);
                }

                NotificationEventResource resource = mapper.toResource(event);
                // Overwrites the token the mapper set with one read just before the insert.
                resource.setTimestamp(clock.getToken());
                repository.insertNotificationEvent(resource);
            }
        });
    }

}
