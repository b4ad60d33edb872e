/*
 * Supplies the Gson-backed Retrofit converter that HttpHelper uses for JSON bodies.
 */
package com.talviren.commonlib.http.manager

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

object JsonConverterFactory {
    fun create(): Converter.Factory = GsonConverterFactory.create()
}
