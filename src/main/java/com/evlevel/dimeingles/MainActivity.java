package com.evlevel.dimeingles;

import io.flutter.embedding.android.d_2;

/**
 * Declares no members; all behavior comes from the superclass.
 */
public final class MainActivity extends d_2 {}
