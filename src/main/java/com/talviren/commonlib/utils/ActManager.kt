/*
 * Process-wide singleton holding a stack of live activities that BaseActivity fills and empties;
 * AppExit finishes every tracked activity not already finishing, then empties the stack.
 */
package com.talviren.commonlib.utils

import android.app.Activity
import android.content.Context
import java.util.Stack

class ActManager private constructor() {
    private val activities = Stack<Activity>()

    fun addActivity(a: Activity) {
        activities.add(a)
    }

    fun removeActivity(a: Activity) {
        activities.remove(a)
    }

    fun AppExit(context: Context) {
        // Iterates a copy, so a removeActivity arriving during the loop cannot disturb the
        // iteration.
        for (a in ArrayList(activities)) {
            if (!a.isFinishing) a.finish()
        }
        activities.clear()
    }

    companion object {
        private val instance = ActManager()

        @JvmStatic
        fun getAppManager(): ActManager = instance
    }
}
