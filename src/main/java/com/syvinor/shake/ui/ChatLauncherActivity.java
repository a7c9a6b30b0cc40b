/*
 * On creation, passes its launching intent, wrapped in Params, to a chat tap handler and then
 * closes itself.
 */
package com.syvinor.shake.ui;

import android.app.Activity;
import android.os.Bundle;

import com.syvinor.shake.internal.ChatNotificationTapHandler;
import com.syvinor.shake.internal.ServiceLocator;

public final class ChatLauncherActivity extends Activity {

  /**
   * Resolved once per instance during field initialization, before onCreate runs. It can be null,
   * which onCreate checks before use.
   */
  private final ChatNotificationTapHandler chatController =
      ServiceLocator.getChatNotificationTapHandler();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ChatNotificationTapHandler.Params params =
        new ChatNotificationTapHandler.Params(getIntent());
    if (chatController == null) {
      return;
    }

    chatController.execute(params);
    finish();
  }
}
