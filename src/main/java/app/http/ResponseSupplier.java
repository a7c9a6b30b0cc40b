package app.http;

import okhttp3.Protocol;

/**
 * Exposed through Interceptor.Chain.connection; get returns the Protocol.
 */
public interface ResponseSupplier {

    Protocol get();
}
