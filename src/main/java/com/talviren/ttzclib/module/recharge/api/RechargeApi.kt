/*
 * Retrofit form posts for the recharge module: one sends bank card details, the other binds a
 * phone number. Each sends URL-encoded fields relative to the base address and expects the common
 * envelope with an untyped payload.
 */
package com.talviren.ttzclib.module.recharge.api

import com.talviren.ttzclib.entity.http.HttpRootResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RechargeApi {
    @FormUrlEncoded
    @POST("recharge/bankcard")
    fun commitBankCardInfo(
            @Field("name") name: String,
            @Field("bankName") bankName: String,
            @Field("bankId") bankId: String,
            @Field("cardNumber") cardNumber: String,
            @Field("zhihang") zhihang: String
    ): Observable<HttpRootResult<Any>>

    @FormUrlEncoded
    @POST("recharge/phone")
    fun bindingPhone(@Field("phone") phone: String): Observable<HttpRootResult<Any>>
}
