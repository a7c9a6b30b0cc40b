/*
 * Gets the androidx Lifecycle of the Activity from a Flutter plugin binding.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;

public class LifecycleHelper {

    public static Lifecycle getActivityLifecycle(ActivityPluginBinding binding) {
        // The cast throws ClassCastException if the binding's lifecycle reference is not a
        // HiddenLifecycleReference.
        return ((HiddenLifecycleReference) binding.getLifecycle()).getLifecycle();
    }
}
