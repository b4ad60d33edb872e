/*
 * Kotlin shorthands that route toasts through ToastUtils, set lambda click listeners and log any
 * value as an error.
 */
package com.talviren.commonlib.kotlin

import android.util.Log
import android.view.View
import com.talviren.commonlib.utils.ToastUtils

fun toast(msg: String) = ToastUtils.showToast(msg)

/**
 * Both toast functions would otherwise compile to the same static toast(String) signature and
 * clash.
 */
@JvmName("toastString")
fun String.toast() = ToastUtils.showToast(this)

fun View.click(block: (View) -> Unit) = setOnClickListener { block(it) }

fun loge(msg: Any?) {
    Log.e("commonlib", msg.toString())
}
