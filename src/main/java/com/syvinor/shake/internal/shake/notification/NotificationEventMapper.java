/*
 * Builds a new NotificationEventResource from an event's title and description, stamped with the
 * current clock token; the event's id is not copied.
 */
package com.syvinor.shake.internal.shake.notification;

import com.syvinor.shake.internal.TokenProvider;
import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.domain.models.NotificationEventResource;

public class NotificationEventMapper {

    private final TokenProvider clock;

    public NotificationEventMapper(TokenProvider clock) {
        this.clock = clock;
    }

    public NotificationEventResource toResource(NotificationEvent event) {
        NotificationEventResource resource = new NotificationEventResource();
        resource.setTimestamp(clock.getToken());
        resource.setTitle(event.getTitle());
        resource.setDescription(event.getDescription());
        return resource;
    }

}
