package com.syvinor.shake.internal.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Provides content URIs under the authority "<package name>.com.syvinor.shake", which must match
 * the provider declared in the manifest.
 */
public final class ShakeFileProvider extends FileProvider {

    // Suffix appended to the package name to form the provider authority.
    private static final String AUTHORITY = ".com.syvinor.shake";

    public static Uri getShareUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY, file);
    }
}
