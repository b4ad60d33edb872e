/*
 * Asks the user for a phone number and posts it to the recharge API's bindingPhone call. onClick
 * validates the text and subscribes to the request; a reply reaching onSuccessNext sends the
 * server message to successCallBack and then closes the dialog. dismiss is overridden, so every
 * close, by button or after a bind, ends with cancleCallBack. onResume sizes the window to a
 * fraction of the screen width.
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
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talviren.commonlib.http.RxSchedulers;
import com.talviren.commonlib.utils.ToastUtils;
import com.talviren.ttzclib.R;
import com.talviren.ttzclib.entity.http.HttpRootResult;
import com.talviren.ttzclib.http.BaseObserver;
import com.talviren.ttzclib.http.HttpHelper;
import com.talviren.ttzclib.module.recharge.api.RechargeApi;

import org.jetbrains.annotations.NotNull;

/**
 * 提示绑定手机号dialog
 */

public class HintBindingPhoneDialog extends DialogFragment {

    @BindView(R.id.et_binding_phone_number)
    EditText et_binding_phone_number;

    /**
     * The callback gets successCallBack after a bind, and cancleCallBack on every dismiss. A dialog
     * that the system restores has no callback and closes.
     */
    public static HintBindingPhoneDialog getInstance(BindingPhoneSuccessCallBack callBack) {
        HintBindingPhoneDialog dialog = new HintBindingPhoneDialog();
        dialog.callBack = callBack;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_hint_binding_phone, container, false);
        ButterKnife.bind(this, inflate);
        if (callBack == null) dismiss();

        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sizing runs in onResume, once the dialog window exists, and again on each resume. The
        // width is 7/8 of the display, so 1080 px gives 1080*7/8 = 945 px in integer math; the
        // height wraps the content.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();

        window.setLayout(d.getWidth() * 7 / 8, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void dismiss() {
        // A reply that arrives after the dialog left its activity has nothing to close.
        if (getActivity() == null) return;
        super.dismiss();
        // The caller is told after super.dismiss, so by the time cancleCallBack runs the dialog is
        // already closing.
        if (callBack == null) return;
        callBack.cancleCallBack();
    }

    @OnClick({R.id.btn_binding_phone_cancle, R.id.btn_binding_phone_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_binding_phone_cancle:
                dismiss();
                break;
            case R.id.btn_binding_phone_sure:
                String phoneNumber = et_binding_phone_number.getText().toString();
                // Only an empty field is rejected; spaces or a short number go to the server as
                // typed.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.INSTANCE.showToast("请输入您的手机号码");
                    return;
                }
                HttpHelper.INSTANCE.create(RechargeApi.class).bindingPhone(phoneNumber)
                        .compose(RxSchedulers.INSTANCE.io_main())
                        .subscribe(new BaseObserver<Object>(getContext(), true) {
                            @Override
                            public void onSuccessNext(@NotNull HttpRootResult<Object> httpRootResult) {
                                super.onSuccessNext(httpRootResult);
                                // Any reply reaching here, whatever its code, reports success and
                                // then dismisses, so the caller gets successCallBack followed by
                                // cancleCallBack.
                                if (callBack == null) return;
                                callBack.successCallBack(httpRootResult.getMsg());
                                HintBindingPhoneDialog.this.dismiss();

                            }

                            @Override
                            public void onHandlerSuccess(Object data) {

                            }
                        });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Package-visible and set only in getInstance.
     */
    BindingPhoneSuccessCallBack callBack;

    public interface BindingPhoneSuccessCallBack {
        void successCallBack(String msg);

        void cancleCallBack();
    }
}
