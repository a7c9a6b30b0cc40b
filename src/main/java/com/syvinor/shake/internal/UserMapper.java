/*
 * Converts a database user into a domain User, replacing missing values with defaults so that none
 * of the fields it sets ends up null.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.data.db.models.DbUser;
import com.syvinor.shake.internal.domain.models.User;

import java.util.Map;

public final class UserMapper {

    public final User toUser(DbUser src) {
        // Every field of the new user is overwritten below.
        User dst = new User();
        // A null src gives id 0, empty ids, an empty map and synced false. Null fields of a
        // non-null src fall back the same way: userId "u1" with null metadata maps to "u1" and an
        // empty map.
        dst.setId(src == null ? 0 : src.getId());
        String endUserId = "";
        String userId;
        if (src == null) {
            userId = "";
        } else {
            String srcUserId = src.getUserId();
            if (srcUserId == null) {
                userId = "";
            } else {
                userId = srcUserId;
            }
        }

        dst.setUserId(userId);
        if (src != null) {
            String srcEndUserId = src.getEndUserId();
            if (srcEndUserId != null) {
                endUserId = srcEndUserId;
            }
        }

        dst.setEndUserId(endUserId);
        Map<String, String> metadata;
        if (src == null) {
            metadata = null;
        } else {
            metadata = src.getMetadata();
        }

        if (metadata == null) {
            // Kotlin's emptyMap() is read-only, so a user whose metadata came from here cannot be
            // added to in place.
            metadata = kotlin.collections.MapsKt.emptyMap();
        }

        dst.setMetadata(metadata);
        // The short-circuit keeps isSynced() from being called on a null src.
        dst.setSynced(src != null && src.isSynced());
        return dst;
    }
}
