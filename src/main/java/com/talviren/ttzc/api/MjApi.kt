/*
 * Retrofit call that GETs a URL supplied at call time and emits the raw, unparsed response body.
 */
package com.talviren.ttzc.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface MjApi {
    @GET
    fun getHttpData(
            @Url url: String
    ): Observable<ResponseBody>

}
