package app.functions;

/**
 * Function with three arguments.
 */
public interface Function3<P1, P2, P3, R> extends kotlin.Function<R> {
    /**
     * Takes the arguments in the order P1, P2, P3 and returns R.
     */
    R apply(P1 p1, P2 p2, P3 p3);
}
