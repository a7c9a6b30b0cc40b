// Stand-in for Flutter's io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
// (Flutter's embedding is not served by Maven Central): hands a plugin its activity's lifecycle.
package io.flutter.embedding.engine.plugins.activity;

/**
 * Flutter's binding also declares getActivity and listener methods; here only getLifecycle is
 * declared.
 */
public interface ActivityPluginBinding {
    Object getLifecycle();
}
