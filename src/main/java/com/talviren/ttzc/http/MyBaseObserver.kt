package com.talviren.ttzc.http

import android.content.Context
import android.util.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

// T : Any because Observer.onNext takes a non-null (@NonNull) value.
abstract class MyBaseObserver<T : Any>() : Observer<T> {
    private var context: Context? = null
    private var showLoading = false

    constructor(context: Context, showLoading: Boolean) : this() {
        this.context = context
        this.showLoading = showLoading
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(value: T) {
        onHandlerSuccess(value)
    }

    override fun onError(e: Throwable) {
        Log.e("MyBaseObserver", "request failed", e)
        onFinal()
    }

    override fun onComplete() {
        onFinal()
    }

    abstract fun onHandlerSuccess(value: T?)

    /** Runs once when the call ends, after success or failure. */
    open fun onFinal() {
    }
}
