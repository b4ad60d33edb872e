/*
 * Shows the balance passed as the "balance" argument and collects a six-character withdrawal
 * password from a PasswordInputView. On confirm, onClick checks the text and hands the password to
 * the caller's clickSureCallBack, then closes. The cancel button and the close icon close without
 * calling back. onResume widens the window to 7/8 of the screen.
 */
package com.talviren.ttzclib.module.recharge.mycustomview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talviren.commonlib.utils.ToastUtils;
import com.talviren.ttzclib.R;

/**
 * 提款密码输入dialog
 */

public class InputDrawMoneyPwdDialog extends DialogFragment {

    @BindView(R.id.piv_password)
    PasswordInputView piv_password;
    @BindView(R.id.tv_money_number)
    TextView tv_money_number;

    /**
     * The callback must be non-null, because confirming calls it without a check; a dialog that the
     * system restores has none and closes. The "balance" argument must be set before onStart.
     */
    public static InputDrawMoneyPwdDialog getInstance(BindingPhoneSuccessCallBack callBack) {
        InputDrawMoneyPwdDialog inputDrawMoneyPwdDialog = new InputDrawMoneyPwdDialog();
        inputDrawMoneyPwdDialog.callBack = callBack;
        return inputDrawMoneyPwdDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_input_draw_money, container, false);
        ButterKnife.bind(this, inflate);
        if (callBack == null) dismiss();

        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is reapplied on each resume once the window exists; on a 720 px wide display, the
        // width is 720*7/8 = 630 px.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();

        window.setLayout(d.getWidth() * 7 / 8, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        String balance = getArguments().getString("balance");
        // The balance is shown exactly as passed, with no formatting.
        tv_money_number.setText(balance);
    }

    @OnClick({R.id.btn_input_pwd_cancle, R.id.btn_input_pwd_sure, R.id.iv_input_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_input_pwd_cancle:
                dismiss();
                break;
            case R.id.btn_input_pwd_sure:
                String pwd = piv_password.getText().toString();
                // The password must be exactly six characters and not all spaces: "123456" passes,
                // "12345" fails, and six spaces fail the trim check.
                if (TextUtils.isEmpty(pwd.trim()) || pwd.length() != 6) {
                    ToastUtils.INSTANCE.showToast("密码格式有误");
                    return;
                }
                // The password goes to the caller before the dialog closes; no request is made
                // here.
                callBack.clickSureCallBack(pwd);
                dismiss();
                break;
            case R.id.iv_input_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set only in getInstance. Its type is the nested interface below, distinct from
     * HintBindingPhoneDialog's interface of the same name.
     */
    BindingPhoneSuccessCallBack callBack;

    public interface BindingPhoneSuccessCallBack {
        void clickSureCallBack(String pwd);
    }
}
