/*
 * Supplies the colors, fonts and dimensions used by SDK screens, taken from the global report
 * configuration's theme. Every property follows the same three-step pattern, so a new one should
 * copy it with its own default resource. Only the two font properties share state: a per-name
 * cache of typefaces loaded from assets.
 */
package com.syvinor.shake.internal.shake.theme

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.syvinor.shake.R
import com.syvinor.shake.internal.SessionState
import com.syvinor.shake.theme.ShakeTheme

/**
 * Each property reads the theme on every call and resolves in order: explicit value, then the
 * theme's resource id, then the SDK default resource. Any exception falls back to the default.
 */
@Keep
internal class ShakeThemeLoader(private val context: Context) {

    /**
     * An entry is stored only when createFromAsset returns. A missing asset throws, is caught by
     * the font getter and caches nothing; a valid name is loaded once per loader instance.
     */
    private val fontCache = hashMapOf<String, Typeface>()

    /**
     * Example: an accentColorValue of 0xFF112233 is returned as is. If it is null,
     * theme.accentColor is resolved as a color resource; if that id does not exist, the
     * Resources.NotFoundException lands in the catch and the SDK accent color is returned.
     */
    val accentColor: Int get() {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.accentColorValue != null) {
                    // The property is read twice; the 0 is used only if the second read gives
                    // null, and would mean fully transparent black.
                    theme.accentColorValue ?: 0
                } else {
                    ContextCompat.getColor(context, theme.accentColor)
                }
            } else {
                ContextCompat.getColor(context, R.color.shake_sdk_accent_color)
            }
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.shake_sdk_accent_color)
        }
    }

    /**
     * Same resolution as accentColor, with the SDK accent text color as the default.
     */
    val accentTextColor: Int get() {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.accentTextColorValue != null) {
                    theme.accentTextColorValue ?: 0
                } else {
                    ContextCompat.getColor(context, theme.accentTextColor)
                }
            } else {
                ContextCompat.getColor(context, R.color.shake_sdk_accent_text_color)
            }
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.shake_sdk_accent_text_color)
        }
    }

    /**
     * The background falls back to the SDK primary color resource.
     */
    val backgroundColor: Int get() {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.backgroundColorValue != null) {
                    theme.backgroundColorValue ?: 0
                } else {
                    ContextCompat.getColor(context, theme.backgroundColor)
                }
            } else {
                ContextCompat.getColor(context, R.color.shake_sdk_primary_color)
            }
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.shake_sdk_primary_color)
        }
    }

    /**
     * Text falls back to the SDK primary text color.
     */
    val textColor: Int get() {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.textColorValue != null) {
                    theme.textColorValue ?: 0
                } else {
                    ContextCompat.getColor(context, theme.textColor)
                }
            } else {
                ContextCompat.getColor(context, R.color.shake_sdk_primary_text_color)
            }
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.shake_sdk_primary_text_color)
        }
    }

    val secondaryTextColor: Int get() {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.secondaryTextColorValue != null) {
                    theme.secondaryTextColorValue ?: 0
                } else {
                    ContextCompat.getColor(context, theme.secondaryTextColor)
                }
            } else {
                ContextCompat.getColor(context, R.color.shake_sdk_secondary_text_color)
            }
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.shake_sdk_secondary_text_color)
        }
    }

    val outlineColor: Int get() {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.outlineColorValue != null) {
                    theme.outlineColorValue ?: 0
                } else {
                    ContextCompat.getColor(context, theme.outlineColor)
                }
            } else {
                ContextCompat.getColor(context, R.color.shake_sdk_outline_color)
            }
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.shake_sdk_outline_color)
        }
    }

    /**
     * This one falls back to the SDK secondary color.
     */
    val secondaryBackgroundColor: Int get() {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.secondaryBackgroundColorValue != null) {
                    theme.secondaryBackgroundColorValue ?: 0
                } else {
                    ContextCompat.getColor(context, theme.secondaryBackgroundColor)
                }
            } else {
                ContextCompat.getColor(context, R.color.shake_sdk_secondary_color)
            }
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.shake_sdk_secondary_color)
        }
    }

    /**
     * An explicit value is an asset path loaded through the cache. The resource branches use
     * ResourcesCompat.getFont, which can yield null, so callers must handle a missing Typeface.
     */
    val fontFamilyBold: Typeface? get() {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.fontFamilyBoldValue != null) {
                    getFontFromAssets(theme.fontFamilyBoldValue ?: "")
                } else {
                    ResourcesCompat.getFont(context, theme.fontFamilyBold)
                }
            } else {
                ResourcesCompat.getFont(context, R.font.shake_sdk_roobert_bold)
            }
        } catch (e: Exception) {
            ResourcesCompat.getFont(context, R.font.shake_sdk_roobert_bold)
        }
    }

    /**
     * Same rules as fontFamilyBold, with the medium font as the default; both share fontCache, so
     * one asset name used for both is loaded once.
     */
    val fontFamilyMedium: Typeface? get() {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.fontFamilyMediumValue != null) {
                    getFontFromAssets(theme.fontFamilyMediumValue ?: "")
                } else {
                    ResourcesCompat.getFont(context, theme.fontFamilyMedium)
                }
            } else {
                ResourcesCompat.getFont(context, R.font.shake_sdk_roobert_medium)
            }
        } catch (e: Exception) {
            ResourcesCompat.getFont(context, R.font.shake_sdk_roobert_medium)
        }
    }

    /**
     * An explicit value is returned unchanged, while resource values come from getDimension
     * already converted to pixels for the current display.
     */
    val borderRadius: Float get() {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.borderRadiusValue != null) {
                    theme.borderRadiusValue ?: 0F
                } else {
                    context.resources.getDimension(theme.borderRadius)
                }
            } else {
                context.resources.getDimension(R.dimen.shake_sdk_border_radius)
            }
        } catch (e: Exception) {
            context.resources.getDimension(R.dimen.shake_sdk_border_radius)
        }
    }

    /**
     * Same resolution as borderRadius, with the SDK card elevation as the default.
     */
    val elevation: Float get() {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.elevationValue != null) {
                    theme.elevationValue ?: 0F
                } else {
                    context.resources.getDimension(theme.elevation)
                }
            } else {
                context.resources.getDimension(R.dimen.shake_sdk_card_elevation)
            }
        } catch (e: Exception) {
            context.resources.getDimension(R.dimen.shake_sdk_card_elevation)
        }
    }

    /**
     * The name is passed straight to the asset manager, so it is a path relative to the assets
     * folder and also serves as the cache key.
     */
    private fun getFontFromAssets(fontName: String): Typeface {
        return fontCache.getOrPut(key = fontName) {
            Typeface.createFromAsset(context.assets, fontName)
        }
    }
}
