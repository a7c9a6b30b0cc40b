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
 * Each getter reads the theme on every call and resolves in order: explicit value, then the
 * theme's resource id, then the SDK default resource. Any exception falls back to the default.
 */
@Keep
internal class ShakeThemeLoader(private val context: Context) {

    /**
     * Keyed by asset path. Entries are never evicted, and only successful loads are stored.
     */
    private val fontCache = hashMapOf<String, Typeface>()

    fun getAccentColor(): Int {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.getAccentColorValue() != null) {
                    // An explicit color int is used as-is, with no resource lookup.
                    theme.getAccentColorValue() ?: 0
                } else {
                    // Otherwise the theme holds a color resource id. An unknown id throws, and the
                    // catch below returns the default.
                    ContextCompat.getColor(context, theme.getAccentColor())
                }
            } else {
                ContextCompat.getColor(context, R.color.shake_sdk_accent_color)
            }
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.shake_sdk_accent_color)
        }
    }

    fun getAccentTextColor(): Int {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.getAccentTextColorValue() != null) {
                    theme.getAccentTextColorValue() ?: 0
                } else {
                    ContextCompat.getColor(context, theme.getAccentTextColor())
                }
            } else {
                ContextCompat.getColor(context, R.color.shake_sdk_accent_text_color)
            }
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.shake_sdk_accent_text_color)
        }
    }

    fun getBackgroundColor(): Int {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.getBackgroundColorValue() != null) {
                    theme.getBackgroundColorValue() ?: 0
                } else {
                    ContextCompat.getColor(context, theme.getBackgroundColor())
                }
            } else {
                ContextCompat.getColor(context, R.color.shake_sdk_primary_color)
            }
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.shake_sdk_primary_color)
        }
    }

    fun getTextColor(): Int {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.getTextColorValue() != null) {
                    theme.getTextColorValue() ?: 0
                } else {
                    ContextCompat.getColor(context, theme.getTextColor())
                }
            } else {
                ContextCompat.getColor(context, R.color.shake_sdk_primary_text_color)
            }
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.shake_sdk_primary_text_color)
        }
    }

    fun getSecondaryTextColor(): Int {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.getSecondaryTextColorValue() != null) {
                    theme.getSecondaryTextColorValue() ?: 0
                } else {
                    ContextCompat.getColor(context, theme.getSecondaryTextColor())
                }
            } else {
                ContextCompat.getColor(context, R.color.shake_sdk_secondary_text_color)
            }
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.shake_sdk_secondary_text_color)
        }
    }

    fun getOutlineColor(): Int {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.getOutlineColorValue() != null) {
                    theme.getOutlineColorValue() ?: 0
                } else {
                    ContextCompat.getColor(context, theme.getOutlineColor())
                }
            } else {
                ContextCompat.getColor(context, R.color.shake_sdk_outline_color)
            }
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.shake_sdk_outline_color)
        }
    }

    fun getSecondaryBackgroundColor(): Int {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.getSecondaryBackgroundColorValue() != null) {
                    theme.getSecondaryBackgroundColorValue() ?: 0
                } else {
                    ContextCompat.getColor(context, theme.getSecondaryBackgroundColor())
                }
            } else {
                ContextCompat.getColor(context, R.color.shake_sdk_secondary_color)
            }
        } catch (e: Exception) {
            ContextCompat.getColor(context, R.color.shake_sdk_secondary_color)
        }
    }

    fun getFontFamilyBold(): Typeface? {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.getFontFamilyBoldValue() != null) {
                    // The value is an asset path. A missing asset throws inside getOrPut, nothing
                    // is cached, and the bundled bold font is returned.
                    getFontFromAssets(theme.getFontFamilyBoldValue() ?: "")
                } else {
                    ResourcesCompat.getFont(context, theme.getFontFamilyBold())
                }
            } else {
                ResourcesCompat.getFont(context, R.font.shake_sdk_roobert_bold)
            }
        } catch (e: Exception) {
            ResourcesCompat.getFont(context, R.font.shake_sdk_roobert_bold)
        }
    }

    fun getFontFamilyMedium(): Typeface? {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.getFontFamilyMediumValue() != null) {
                    getFontFromAssets(theme.getFontFamilyMediumValue() ?: "")
                } else {
                    ResourcesCompat.getFont(context, theme.getFontFamilyMedium())
                }
            } else {
                ResourcesCompat.getFont(context, R.font.shake_sdk_roobert_medium)
            }
        } catch (e: Exception) {
            ResourcesCompat.getFont(context, R.font.shake_sdk_roobert_medium)
        }
    }

    fun getBorderRadius(): Float {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.getBorderRadiusValue() != null) {
                    // The explicit value is returned unconverted. getDimension yields pixels
                    // instead, so an 8dp resource at density 2.0 gives 16.0.
                    theme.getBorderRadiusValue() ?: 0F
                } else {
                    context.resources.getDimension(theme.getBorderRadius())
                }
            } else {
                context.resources.getDimension(R.dimen.shake_sdk_border_radius)
            }
        } catch (e: Exception) {
            context.resources.getDimension(R.dimen.shake_sdk_border_radius)
        }
    }

    fun getElevation(): Float {
        return try {
            val theme = SessionState.getGlobalReportConfiguration().getTheme()
            if (theme != null) {
                if (theme.getElevationValue() != null) {
                    // Like the border radius, the explicit elevation skips the density conversion
                    // that getDimension applies.
                    theme.getElevationValue() ?: 0F
                } else {
                    context.resources.getDimension(theme.getElevation())
                }
            } else {
                context.resources.getDimension(R.dimen.shake_sdk_card_elevation)
            }
        } catch (e: Exception) {
            context.resources.getDimension(R.dimen.shake_sdk_card_elevation)
        }
    }

    private fun getFontFromAssets(fontName: String): Typeface {
        return fontCache.getOrPut(key = fontName) {
            Typeface.createFromAsset(context.assets, fontName)
        }
    }
}
