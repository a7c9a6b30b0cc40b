package com.evlevel.dimeingles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way a user does, with Robolectric as the phone: the host's MainActivity is
 * launched and brought to the resumed state. An example to run (mvn -Pstart test), not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("started: " + activity.getClass().getName());
    }
}
