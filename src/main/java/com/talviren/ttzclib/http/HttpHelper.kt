/*
 * Builds a Retrofit service on request, rooted at the saved server address, with Gson parsing,
 * RxJava2 Observable returns and an OkHttp client that logs every exchange. Each call creates its
 * own OkHttp client, so separate services share no connection pool.
 */
package com.talviren.ttzclib.http

import com.talviren.commonlib.http.manager.JsonConverterFactory
import com.talviren.commonlib.http.manager.LibLoggingInterceptor
import com.talviren.commonlib.utils.ComLibSpUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object HttpHelper {
    /** Built on every call, since the server address can change at run time. */
    fun <T> create(clazz: Class<T>): T {
        // Retrofit rejects a base address whose path does not end in a slash, so such a saved
        // value makes this throw.
        return Retrofit.Builder()
                .baseUrl(ComLibSpUtils.baseServerUrl)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClient.Builder()
                        .addInterceptor(LibLoggingInterceptor())
                        .build())
                .build().create(clazz)
    }
}
