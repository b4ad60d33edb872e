/*
 * Retrofit call that fetches the domain list from a full URL given per call, overriding the base
 * address.
 */
package com.talviren.ttzclib.api

import com.talviren.ttzclib.entity.http.HttpRootResult
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

interface CommonApi {
    @GET
    fun loadDomainList(@Url url: String): Observable<HttpRootResult<String>>
}
