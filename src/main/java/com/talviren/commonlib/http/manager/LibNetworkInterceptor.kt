package com.talviren.commonlib.http.manager

import okhttp3.Interceptor
import okhttp3.Response

/** Lets the response cache keep replies that say nothing about caching; they are revalidated on every request. */
class LibNetworkInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.header("Cache-Control") != null) return response
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=0")
            .build()
    }
}
