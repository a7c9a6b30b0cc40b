/*
 * A WebSocket is created by a factory from a Request and an okhttp3 WebSocketListener; its send
 * and close methods each return a boolean.
 */
package app.http;

import okhttp3.Request;
import okhttp3.WebSocketListener;

public interface WebSocket {
  interface WebSocketFactory {
    WebSocket newWebSocket( Request request, WebSocketListener listener);
  }

  boolean close(int code, String reason);

  boolean sendText(String message);

  boolean sendBytes(okio.ByteString bytes) ;
}
