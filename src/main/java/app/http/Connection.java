package app.http;

import okhttp3.Protocol;

/**
 * Exposed through Interceptor.Chain.connection; protocol returns the Protocol.
 */
public interface Connection {

    /**
     * The protocol this connection uses, as an OkHttp Protocol value.
     */
    Protocol protocol();
}
