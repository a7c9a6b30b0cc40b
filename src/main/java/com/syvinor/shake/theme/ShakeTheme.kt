package com.syvinor.shake.theme

import androidx.annotation.Keep
import com.syvinor.shake.R

@Keep
class ShakeTheme {

    /* Global font family for medium text weight type */
    var fontFamilyMedium: Int = R.font.shake_sdk_roobert_medium

    /* Global font family for bold text weight type */
    var fontFamilyBold: Int = R.font.shake_sdk_roobert_bold

    /* Global app background color. Used in app background always except placed on top of secondary background */
    var backgroundColor: Int = R.color.shake_sdk_primary_color

    /* Global secondary background color. Used in all Shake modals background and all sheets/alerts within it's modals. */
    var secondaryBackgroundColor: Int = R.color.shake_sdk_secondary_color

    /* Global text color (primary) */
    var textColor: Int = R.color.shake_sdk_primary_text_color

    /* Global text color (secondary). */
    var secondaryTextColor: Int = R.color.shake_sdk_secondary_text_color

    /* Global primary accent color */
    var accentColor: Int = R.color.shake_sdk_accent_color

    /* Accent color for texts */
    var accentTextColor: Int = R.color.shake_sdk_accent_text_color

    /* Global primary stroke/outline color for all rectangular, input and card views */
    var outlineColor: Int = R.color.shake_sdk_outline_color

    /** Global primary border corner radius size for all rectangular, input and card views */
    var borderRadius: Int = R.dimen.shake_sdk_border_radius

    /** Global primary elevation for all card views */
    var elevation: Int = R.dimen.shake_sdk_card_elevation

    /**
     *  Optional Global Shake visible dynamic configuration
     */

    /* Global font family for medium text weight type */
    var fontFamilyMediumValue: String? = null

    /* Global font family for bold text weight type */
    var fontFamilyBoldValue: String? = null

    /* Global app background color. Used in app background always except placed on top of secondary background */
    var backgroundColorValue: Int? = null

    /* Global secondary background color. Used in all Shake modals background and all sheets/alerts within it's modals. */
    var secondaryBackgroundColorValue: Int? = null

    /* Global text color (primary) */
    var textColorValue: Int? = null

    /* Global text color (secondary). */
    var secondaryTextColorValue: Int? = null

    /* Global primary accent color */
    var accentColorValue: Int? = null

    /* Accent color for texts */
    var accentTextColorValue: Int? = null

    /* Global primary stroke/outline color for all rectangular, input and card views */
    var outlineColorValue: Int? = null

    /** Global primary border corner radius size for all rectangular, input and card views */
    var borderRadiusValue: Float? = null

    /** Global primary elevation for all card views */
    var elevationValue: Float? = null

    constructor()

    /**
     * This sets only the resource IDs and leaves every field ending in Value null.
     */
    constructor(
        fontFamilyMedium: Int,
        fontFamilyBold: Int,
        backgroundColor: Int,
        secondaryBackgroundColor: Int,
        textColor: Int,
        secondaryTextColor: Int,
        accentColor: Int,
        accentTextColor: Int,
        outlineColor: Int,
        borderRadius: Int,
        elevation: Int,
    ) {
        this.fontFamilyMedium = fontFamilyMedium
        this.fontFamilyBold = fontFamilyBold
        this.backgroundColor = backgroundColor
        this.secondaryBackgroundColor = secondaryBackgroundColor
        this.textColor = textColor
        this.secondaryTextColor = secondaryTextColor
        this.accentColor = accentColor
        this.accentTextColor = accentTextColor
        this.outlineColor = outlineColor
        this.borderRadius = borderRadius
        this.elevation = elevation
    }

    /**
     * This sets only the literal values and leaves the resource IDs at their defaults. Each
     * argument may be omitted and stays null.
     */
    constructor(
        fontFamilyMediumValue: String? = null,
        fontFamilyBoldValue: String? = null,
        backgroundColorValue: Int? = null,
        secondaryBackgroundColorValue: Int? = null,
        textColorValue: Int? = null,
        secondaryTextColorValue: Int? = null,
        accentColorValue: Int? = null,
        accentTextColorValue: Int? = null,
        outlineColorValue: Int? = null,
        borderRadiusValue: Float? = null,
        elevationValue: Float? = null
    ) {
        this.fontFamilyMediumValue = fontFamilyMediumValue
        this.fontFamilyBoldValue = fontFamilyBoldValue
        this.backgroundColorValue = backgroundColorValue
        this.secondaryBackgroundColorValue = secondaryBackgroundColorValue
        this.textColorValue = textColorValue
        this.secondaryTextColorValue = secondaryTextColorValue
        this.accentColorValue = accentColorValue
        this.accentTextColorValue = accentTextColorValue
        this.outlineColorValue = outlineColorValue
        this.borderRadiusValue = borderRadiusValue
        this.elevationValue = elevationValue
    }
}
