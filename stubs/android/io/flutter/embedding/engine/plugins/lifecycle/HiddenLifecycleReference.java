// Stand-in for Flutter's io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference
// (Flutter's embedding is not served by Maven Central): holds an AndroidX Lifecycle.
package io.flutter.embedding.engine.plugins.lifecycle;

import androidx.lifecycle.Lifecycle;

public class HiddenLifecycleReference {
    private final Lifecycle lifecycle;

    public HiddenLifecycleReference(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
