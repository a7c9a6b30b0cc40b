/*
 * Receives the outcome of an enqueued Call: either an IOException or an okhttp3 Response.
 */
package app.http;

import java.io.IOException;

public interface Callback {
  void onFailure(app.http.Call call, IOException e);

  void onResponse(app.http.Call call,  okhttp3.Response response);
}
