/*
 * Parses one accent color from a hex string once and returns that shared instance.
 */
package app.theme;

import graphics.Color;

public final class ThemeColors {

    private final static
    Color accentColor = Color.Companion.fromHex("000000ffff");


    public final static
    Color getAccentColor() { return accentColor; }

}
