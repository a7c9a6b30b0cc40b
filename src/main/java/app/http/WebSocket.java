package app.http;

/**
 * A factory builds one socket per Request and listener; the send and close methods report their
 * outcome as a boolean.
 */
public interface WebSocket {
  interface WebSocketFactory {
    WebSocket newWebSocket( Request request, WebSocketListener listener);
  }

  boolean close(int code, String reason);

  boolean sendText(String message);

  boolean sendBytes(bj.ByteString bytes) ;
}
