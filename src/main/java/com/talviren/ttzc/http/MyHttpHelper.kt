/*
 * Holds the MjApi returned by MjApiFactory, obtained once on first access.
 */
package com.talviren.ttzc.http

import com.talviren.ttzc.api.MjApi

object MyHttpHelper {
    val mApi: MjApi = MjApiFactory()
}
