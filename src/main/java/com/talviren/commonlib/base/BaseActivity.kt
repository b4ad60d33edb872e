/*
 * Base activity that adds itself to ActManager's stack on create and removes itself on destroy, so
 * AppExit reaches only screens still alive; RxAppCompatActivity supplies RxLifecycle events.
 */
package com.talviren.commonlib.base

import android.os.Bundle
import com.talviren.commonlib.utils.ActManager
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

open class BaseActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActManager.getAppManager().addActivity(this)
    }

    override fun onDestroy() {
        ActManager.getAppManager().removeActivity(this)
        super.onDestroy()
    }
}
