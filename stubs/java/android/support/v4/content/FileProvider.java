/*
 * Stand-in for the Android support library's FileProvider (android.support.v4.content.FileProvider),
 * which no registry serves in a version that has it: builds the content:// URI for an authority and a
 * file, the part of it that CommonUtils.installApp calls.
 */
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        // Uses the absolute path unchecked; the support library maps the file through the declared
        // roots and throws IllegalArgumentException outside them.
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}
