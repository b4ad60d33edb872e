/*
 * Holds the application context, which App.onCreate assigns, and two fixed server addresses.
 */
package com.talviren.commonlib.base

import android.content.Context

object CommonLib {
    /**
     * lateinit, so any read before App.onCreate assigns it throws.
     */
    lateinit var context: Context

    const val DOMAIN_LIST_URL = "http://domains.ttzc.example/domain/list"
    const val DEFAULT_SERVER_URL = "http://api.ttzc.example/"
}
