/*
 * Four public int constants, one per string resource id, with no methods or state beyond these
 * compile-time values.
 */
package app.resources;

// String resource ids
public final class AppResourceIds {

    public static final int firstResId = 2131951621;

    public static final int secondResId = 2131952028;

    public static final int thirdResId = 2131952040;

    public static final int fourthResId = 2131952041;
}
