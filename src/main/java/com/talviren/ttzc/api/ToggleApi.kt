/*
 * Retrofit endpoints with fixed absolute URLs, so the client's base URL does not apply to them.
 * Each endpoint emits its parsed response object through an Observable.
 */
package com.talviren.ttzc.api

import com.talviren.ttzc.entity.toggle.FirstToggleResponse
import com.talviren.ttzc.entity.toggle.SecondToggleResponse
import com.talviren.ttzc.entity.toggle.ShareData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ToggleApi {

    @GET("http://toggle-first.example/3h45gj/ka9f/api/forward/lc7McMWqDuPHj0w6")
    fun getFirstToggleData(
    ): Observable<FirstToggleResponse>

    @GET("https://api.bmob.cn/1/classes/Erchong")
    @Headers(
            "X-Bmob-Application-Id: YOUR_BMOB_APPLICATION_ID",
            "X-Bmob-REST-API-Key:YOUR_BMOB_REST_API_KEY"
    )
    /**
     * The where parameter carries a JSON filter string for the Bmob REST query. The headers above
     * supply the application ID and REST API key.
     */
    fun getSecondToggleData(
            @Query("where") json: String
    ): Observable<SecondToggleResponse>

    @GET("http://share-data.example/Home/Outs/index/mchid/58ed71815bc96.html")
    fun getShareData(
    ): Observable<ShareData>
}
