package com.syvinor.shake.chat;

import androidx.annotation.Keep;

/**
 * Listener told the number of unread chat messages whenever it changes.
 */
@Keep
public interface UnreadChatMessagesListener {
    /**
     * Receives the new total, not the difference from the previous count.
     */
    void onUnreadMessagesCountChanged(int count);
}
