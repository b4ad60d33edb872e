/*
 * Two-button message dialog built through its Builder: the Builder collects message, labels and
 * listener, build() wraps it, and onCreate inflates the layout and copies those values in when the
 * dialog is first shown. Both buttons report to one listener, with isLeft telling them apart; the
 * dialog never dismisses itself, so closing is left to the listener.
 */
package com.talviren.commonlib.weight.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.talviren.ttzc.R

class DialogCancelConfirm private constructor(private val builder: Builder) : Dialog(builder.context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancel_confirm)
        findViewById<TextView>(R.id.tvDialogMessage).text = builder.message
        val btnLeft = findViewById<Button>(R.id.btnDialogLeft)
        val btnRight = findViewById<Button>(R.id.btnDialogRight)
        btnLeft.text = builder.leftText
        btnRight.text = builder.rightText
        // The left button passes true and the right false; with no listener, a tap does nothing
        // and the dialog stays open.
        btnLeft.setOnClickListener { builder.listener?.onClick(this, true) }
        btnRight.setOnClickListener { builder.listener?.onClick(this, false) }
    }

    class Builder(val context: Context) {
        /**
         * Unset fields stay at these defaults and show as blank text.
         */
        var message = ""
        var leftText = ""
        var rightText = ""
        var listener: OnDoubleBtnClickListener? = null

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setBtnText(left: String, right: String): Builder {
            leftText = left
            rightText = right
            return this
        }

        fun setDoubleBtnClickListener(l: OnDoubleBtnClickListener): Builder {
            listener = l
            return this
        }

        /**
         * The dialog keeps the Builder itself and reads it only in onCreate, so changes made after
         * build but before the first show still take effect.
         */
        fun build(): DialogCancelConfirm = DialogCancelConfirm(this)
    }
}
