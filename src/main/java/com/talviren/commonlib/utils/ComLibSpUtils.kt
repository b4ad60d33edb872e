/*
 * Keeps the base server address in a private preferences file named comlib, falling back to the
 * default address; HttpHelper reads it for each service it builds.
 */
package com.talviren.commonlib.utils

import android.content.Context
import com.talviren.commonlib.base.CommonLib

object ComLibSpUtils {
    private const val KEY_BASE_SERVER_URL = "baseServerUrl"

    /**
     * A getter, so each access reads CommonLib.context anew and works only after App has set it.
     */
    private val sp get() = CommonLib.context.getSharedPreferences("comlib", Context.MODE_PRIVATE)

    var baseServerUrl: String
        get() = sp.getString(KEY_BASE_SERVER_URL, CommonLib.DEFAULT_SERVER_URL) ?: CommonLib.DEFAULT_SERVER_URL
        set(value) {
            sp.edit().putString(KEY_BASE_SERVER_URL, value).apply()
        }
}
