package app.functions;

/**
 * Function with four arguments.
 */
public interface Function4<P1, P2, P3, P4, R> extends kotlin.Function<R> {
}
