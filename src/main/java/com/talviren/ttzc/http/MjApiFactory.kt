/*
 * Builds the MjApi service from Retrofit with a JSON converter and an RxJava2 call adapter. It
 * runs on an OkHttp client that has a disk cache, 5-second timeouts, and logging and network
 * interceptors. The object is itself a function value, so callers get a service by invoking it.
 * Each invocation builds a new client and a new service, and nothing is kept between calls.
 */
package com.talviren.ttzc.http

import com.talviren.commonlib.base.CommonLib
import com.talviren.commonlib.http.manager.JsonConverterFactory
import com.talviren.commonlib.http.manager.LibLoggingInterceptor
import com.talviren.commonlib.http.manager.LibNetworkInterceptor
import com.talviren.commonlib.utils.FileUtils
import com.talviren.ttzc.api.MjApi

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Api 接口服务创建工厂
 *
 */
internal object MjApiFactory : () -> MjApi {
    override fun invoke(): MjApi {
            // The cache is capped at 100L * 1024 * 1024 = 104,857,600 bytes (100 MiB) in an
            // http_cache folder under the external log path, which is read from CommonLib.context
            // on each call. The logging interceptor sees every call once, while the network
            // interceptor runs only when a request reaches the network.
            return Retrofit.Builder()
                    .addConverterFactory(JsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl("http://192.168.1.1")
                    .client(OkHttpClient.Builder()
                            .cache(Cache(File(FileUtils.getExternalLogPath(CommonLib.context), "http_cache"), 100L * 1024 * 1024))
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .addInterceptor(LibLoggingInterceptor())
                            .addNetworkInterceptor(LibNetworkInterceptor())
                            .build())
                    .build().create(MjApi::class.java)
    }
}
