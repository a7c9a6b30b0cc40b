// Stand-in for Flutter's io.flutter.embedding.android.FlutterActivity (Flutter's embedding is not
// served by Maven Central): a plain Activity, so that the host's MainActivity can start.
package io.flutter.embedding.android;

/**
 * Unlike Flutter's, this attaches no engine or Flutter view.
 */
public class FlutterActivity extends android.app.Activity {
}
