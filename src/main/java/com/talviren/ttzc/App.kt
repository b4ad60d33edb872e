/*
 * Application that stores itself in CommonLib.context before any activity starts.
 */
package com.talviren.ttzc

import android.app.Application
import com.talviren.commonlib.base.CommonLib

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        CommonLib.context = this
    }
}
