/*
 * Subclasses FlutterActivity with no overrides, so all behavior is inherited.
 */
package com.evlevel.dimeingles;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {}
