package com.talviren.ttzc.http

import android.content.Context
import android.util.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

// T : Any because Observer.onNext takes a non-null (@NonNull) value.
abstract class MyBaseObserver<T : Any>() : Observer<T> {
    // The screens pass their context and a loading flag; nothing here shows a loading view.
    constructor(context: Context, showLoading: Boolean) : this()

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
