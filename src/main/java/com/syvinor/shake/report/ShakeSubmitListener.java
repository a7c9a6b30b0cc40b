package com.syvinor.shake.report;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * Listener invoked when a report is submitted.
 */
@Keep
public interface ShakeSubmitListener {
  /**
   * Called when a report is submitted.
   */
  void onShakeSubmit(String reportId, Map<String, String> metadata);
}
