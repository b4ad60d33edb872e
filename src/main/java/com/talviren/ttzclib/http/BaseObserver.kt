/*
 * RxJava observer for HttpRootResult replies: subscribing can show a progress dialog, each reply
 * passes through onSuccessNext, and completion or error closes that dialog, with errors also shown
 * as a toast. Subclasses get the payload in onHandlerSuccess, which may receive null.
 */
package com.talviren.ttzclib.http

import android.app.ProgressDialog
import android.content.Context
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.ttzclib.entity.http.HttpRootResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseObserver<T>(private val context: Context?, private val showLoading: Boolean) :
        Observer<HttpRootResult<T>> {
    private var loadingDialog: ProgressDialog? = null

    override fun onSubscribe(d: Disposable) {
        // Both the flag and a context are needed; a null context shows no dialog even when loading
        // is requested.
        if (showLoading && context != null) {
            loadingDialog = ProgressDialog.show(context, null, "加载中...")
        }
    }

    override fun onNext(t: HttpRootResult<T>) {
        // Does not close the dialog; that waits for onComplete or onError.
        onSuccessNext(t)
    }

    /** Code 200 hands data to onHandlerSuccess; any other code shows msg. */
    open fun onSuccessNext(result: HttpRootResult<T>) {
        if (result.code == 200) {
            onHandlerSuccess(result.data)
        } else {
            ToastUtils.showToast(result.msg)
        }
    }

    abstract fun onHandlerSuccess(data: T?)

    override fun onError(e: Throwable) {
        closeLoading()
        // Falls back to the throwable's toString when it has no message.
        ToastUtils.showToast(e.message ?: e.toString())
    }

    override fun onComplete() {
        closeLoading()
    }

    /**
     * Clearing the field first makes repeated calls do nothing.
     */
    private fun closeLoading() {
        val dialog = loadingDialog ?: return
        loadingDialog = null
        if (dialog.isShowing) dialog.dismiss()
    }
}
