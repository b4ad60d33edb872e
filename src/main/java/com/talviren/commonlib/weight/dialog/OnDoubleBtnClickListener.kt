/*
 * Callback for DialogCancelConfirm's two buttons; isLeft is true for the left one.
 */
package com.talviren.commonlib.weight.dialog

interface OnDoubleBtnClickListener {
    fun onClick(dialog: DialogCancelConfirm?, isLeft: Boolean)
}
