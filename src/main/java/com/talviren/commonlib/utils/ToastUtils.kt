package com.talviren.commonlib.utils

import android.widget.Toast
import com.talviren.commonlib.base.CommonLib

/**
 * Shows a short toast with CommonLib's application context, needing no activity.
 */
object ToastUtils {
    fun showToast(msg: String) {
        Toast.makeText(CommonLib.context, msg, Toast.LENGTH_SHORT).show()
    }
}
