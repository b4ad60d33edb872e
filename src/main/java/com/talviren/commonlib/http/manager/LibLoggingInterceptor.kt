/*
 * Logs each request's method and URL before sending it, then the reply's code, final URL and body,
 * at debug level under one tag.
 */
package com.talviren.commonlib.http.manager

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class LibLoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Log.d(TAG, "--> ${request.method()} ${request.url()}")
        val response = chain.proceed(request)
        // peekBody reads at most 1,048,576 bytes without consuming the real body, so callers can
        // still read it.
        val body = response.peekBody(1024L * 1024).string()
        Log.d(TAG, "<-- ${response.code()} ${response.request().url()} $body")
        return response
    }

    companion object {
        private const val TAG = "LibHttp"
    }
}
