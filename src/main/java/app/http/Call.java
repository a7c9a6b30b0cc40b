/*
 * Wraps one HTTP exchange built from an okhttp3 Request; a Call runs synchronously through execute
 * or asynchronously through enqueue with a Callback.
 */
package app.http;

public interface Call extends Cloneable {
  interface CallFactory {
    app.http.Call newCall(okhttp3.Request request);
  }

  okhttp3.Request request();

  okhttp3.Response execute() ;

  void enqueue(app.http.Callback responseCallback);

  void cancel();

  boolean isExecuted();
}
