/*
 * EditText that masks its text using the shared PasswordTransformationMethod; both constructors
 * apply it, so views built in code and views inflated from XML, which uses the attribute
 * constructor, are masked alike.
 */
package com.talviren.ttzclib.module.recharge.mycustomview;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 提款密码输入框: masked.
 */
public class PasswordInputView extends EditText {

    public PasswordInputView(Context context) {
        super(context);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
