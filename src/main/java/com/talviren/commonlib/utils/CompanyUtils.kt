package com.talviren.commonlib.utils

import android.util.Base64

object CompanyUtils {
    /** The domain-list reply's data is Base64 (DEFAULT) of UTF-8 JSON text. */
    fun toggle2Json(data: String): String = String(Base64.decode(data, Base64.DEFAULT), Charsets.UTF_8)
}
