/*
 * Common reply envelope carrying a status code, a message and the payload.
 */
package com.talviren.ttzclib.entity.http

class HttpRootResult<T>(val code: Int, val msg: String, val data: T)
