/*
 * Ten-parameter function type extending kotlin.Function<R>, with no declared method.
 */
package app.functions;

public interface Function10<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R>
        extends kotlin.Function<R> {
}
