/*
 * Open app-level base activity that adds nothing beyond BaseActivity's tracking.
 */
package com.talviren.ttzc.activity

import com.talviren.commonlib.base.BaseActivity

open class MBaseActivity : BaseActivity()
