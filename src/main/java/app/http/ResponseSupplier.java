package app.http;

/**
 * Exposed through Interceptor.Chain.connection; get returns the Protocol.
 */
public interface ResponseSupplier {

    Protocol get();
}
