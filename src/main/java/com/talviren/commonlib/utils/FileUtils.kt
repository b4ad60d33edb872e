/*
 * Returns a log folder's path, external app storage first, internal files otherwise, creating it
 * if missing.
 */
package com.talviren.commonlib.utils

import android.content.Context
import java.io.File

object FileUtils {
    fun getExternalLogPath(context: Context): String {
        val dir = context.getExternalFilesDir("log") ?: File(context.filesDir, "log")
        dir.mkdirs()
        return dir.absolutePath
    }
}
