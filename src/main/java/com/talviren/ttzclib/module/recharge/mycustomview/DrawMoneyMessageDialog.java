/*
 * Shows a form that collects a cardholder name, card number, bank and branch, and posts them to
 * the recharge API as a bank-card record. onStart fills the bank list from the arguments and adds
 * a final "其它银行" entry. The two picker dialogs opened from onClick update the shown text, the
 * selected bean and the remembered positions. The confirm branch reads that shared state,
 * validates the input and calls commitBankCardInfo, whose reply goes to the caller's callback and
 * closes the dialog on code 200. dismiss hides the soft keyboard before closing.
 */
package com.talviren.ttzclib.module.recharge.mycustomview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talviren.commonlib.http.RxSchedulers;
import com.talviren.commonlib.utils.ToastUtils;
import com.talviren.ttzclib.R;
import com.talviren.ttzclib.entity.http.HttpRootResult;
import com.talviren.ttzclib.entity.rechargebeans.DrawMoneyOfBankList;
import com.talviren.ttzclib.http.BaseObserver;
import com.talviren.ttzclib.http.HttpHelper;
import com.talviren.ttzclib.module.recharge.api.RechargeApi;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 提款信息dialog
 */

public class DrawMoneyMessageDialog extends DialogFragment {

    @BindView(R.id.draw_money_tv_bc)
    TextView draw_money_tv_bc;
    /**
     * Row holding kaihu_bank_name; it is made visible only while the "其它银行" entry is picked, so a
     * bank name can be typed.
     */
    @BindView(R.id.rl_other_bank)
    RelativeLayout rl_other_bank;
    /**
     * Typed bank name, sent instead of the picked name when "其它银行" is the shown bank.
     */
    @BindView(R.id.kaihu_bank_name)
    TextView kaihu_bank_name;
    @BindView(R.id.draw_money_tv_choise_bank)
    TextView draw_money_tv_choise_bank;
    @BindView(R.id.draw_money_btn_sure)
    Button draw_money_btn_sure;
    @BindView(R.id.draw_money_btn_cancle)
    Button draw_money_btn_cancle;
    @BindView(R.id.draw_money_tv_name_people)
    EditText draw_money_tv_name_people;//姓名
    @BindView(R.id.draw_money_card_number)
    EditText draw_money_card_number;//卡号
    /**
     * Branch text, sent as typed even when empty; nothing validates it.
     */
    @BindView(R.id.et_zhihang)
    EditText et_zhihang;
    /**
     * Bank choices for the picker: the argument list followed by one entry with id "-1" named
     * "其它银行". The list is rebuilt on every onStart.
     */
    private List<DrawMoneyOfBankList.BankTypeBean> bankTypeBeans;
    private String username;
    /**
     * Indexes of the last picks, passed to each picker so it opens on the current choice. For
     * example, after two argument banks, picking "其它银行" sets bankPosition to 2.
     */
    private int drawWayPosition = 0, bankPosition = 0;
    /**
     * Selected bank; its id is what commitBankCardInfo sends as bankId, so the "其它银行" entry sends
     * "-1".
     */
    private DrawMoneyOfBankList.BankTypeBean bankTypeBean;

    /**
     * The callback is set only here, so a dialog that the system restores has none and closes.
     * Callers must also supply the "username" String and the serializable "bankTypeBeans" list as
     * arguments, which onStart reads.
     */
    public static DrawMoneyMessageDialog getInstance(AddSuccessCallBack callBack) {
        DrawMoneyMessageDialog drawMoneyMessageDialog = new DrawMoneyMessageDialog();
        drawMoneyMessageDialog.callBack = callBack;
        return drawMoneyMessageDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_draw_money, container, false);
        ButterKnife.bind(this, inflate);
        // A transparent window background and match-parent width mean only the layout's own
        // drawing shows, across the full screen width.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);

        if (callBack == null) dismiss();
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start, including a return from the background, rebuilds the list and resets the
        // shown bank and bankTypeBean to the first entry.
        bankTypeBeans = new ArrayList<>();
        //获取参数
        username = getArguments().getString("username");
        if (!TextUtils.isEmpty(username)) {
            draw_money_tv_name_people.setText(username);
            // Once a name is supplied, the field is made read-only, so the submitted holder name
            // is the one passed in.
            draw_money_tv_name_people.setFocusable(false);
            draw_money_tv_name_people.setFocusableInTouchMode(false);
            draw_money_tv_name_people.setClickable(false);
        }

        List<DrawMoneyOfBankList.BankTypeBean> bankTypeBeans_api = (List<DrawMoneyOfBankList.BankTypeBean>) getArguments().getSerializable("bankTypeBeans");
        //显示第一个数据
        bankTypeBeans.addAll(bankTypeBeans_api);
        bankTypeBeans.add(new DrawMoneyOfBankList.BankTypeBean("-1", "其它银行", false));
        draw_money_tv_choise_bank.setText(bankTypeBeans.get(0).getName());
        // The draw-way text is fixed to the single way the draw-way picker offers.
        draw_money_tv_bc.setText("银行卡");

        bankTypeBean = bankTypeBeans.get(0);

        // Cursors stay hidden until a field is tapped; the last two onClick cases turn them on.
        draw_money_tv_name_people.setCursorVisible(false);
        draw_money_card_number.setCursorVisible(false);
    }

    @OnClick({R.id.draw_money_tv_bc, R.id.draw_money_tv_choise_bank, R.id.draw_money_btn_sure,
            R.id.draw_money_btn_cancle, R.id.iv_draw_money_close, R.id.draw_money_tv_name_people, R.id.draw_money_card_number})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.draw_money_tv_bc://提款方式
                // The draw-way picker gets a one-item list, so its callback can only set position
                // 0 and the text "银行卡".
                List<DrawMoneyOfBankList.BankTypeBean> bankList = new ArrayList<>();
                bankList.add(new DrawMoneyOfBankList.BankTypeBean("-2", "银行卡", true));
                DrawMoneyDrawWayDialog.getInstance(bankList, new DrawMoneyDrawWayDialog.ItemClickCallBack() {
                    @Override
                    public void clickItem(int position, DrawMoneyOfBankList.BankTypeBean item) {
                        drawWayPosition = position;
                        draw_money_tv_bc.setText(item.getName());
                    }
                }, drawWayPosition).show(getFragmentManager(), "");
                break;
            case R.id.draw_money_tv_choise_bank://银行
                DrawMoneyDrawWayDialog.getInstance(bankTypeBeans, new DrawMoneyDrawWayDialog.ItemClickCallBack() {
                    @Override
                    public void clickItem(int position, DrawMoneyOfBankList.BankTypeBean item) {
                        draw_money_tv_choise_bank.setText(item.getName());
                        bankTypeBean = item;
                        // The "other bank" row is chosen by display name, not id; the confirm
                        // branch tests the same name on the shown text.
                        if ("其它银行".equals(item.getName())) {
                            rl_other_bank.setVisibility(View.VISIBLE);
                        } else {
                            rl_other_bank.setVisibility(View.GONE);
                        }
                        bankPosition = position;
                    }
                }, bankPosition).show(getFragmentManager(), "");
                break;
            case R.id.draw_money_btn_sure://确认
                String bankName;
                // The bank name comes from the shown picker text, or from kaihu_bank_name when
                // "其它银行" is shown; bankTypeBean supplies the id either way.
                if ("其它银行".equals(draw_money_tv_choise_bank.getText().toString())) {
                    bankName = kaihu_bank_name.getText().toString();
                } else {
                    bankName = draw_money_tv_choise_bank.getText().toString();
                }
                String name = draw_money_tv_name_people.getText().toString();
                String cardNumber = draw_money_card_number.getText().toString();
                // Accepts 13 to 21 characters, counted as typed: a 16-digit number passes, while
                // 12 or 22 digits are rejected. An empty field also stops here, before the name
                // check.
                if (cardNumber.length() > 21 || cardNumber.length() < 13) {
                    ToastUtils.INSTANCE.showToast("输入的银行卡号不正确");
                    return;
                }
                // The name must contain a character other than spaces.
                if (TextUtils.isEmpty(name.trim())) {
                    ToastUtils.INSTANCE.showToast("请输入持卡人姓名");
                    return;
                } else {
                    if (TextUtils.isEmpty(cardNumber.trim())) {
                        ToastUtils.INSTANCE.showToast("请输入银行卡号");
                    } else {
                        String zhihang = et_zhihang.getText().toString();
                        // The untrimmed card number is sent, so any spaces counted in the length
                        // check go with it.
                        commitBankCardInfo(name, bankName, bankTypeBean.getId(), cardNumber,zhihang);
                    }
                }
                break;
            case R.id.draw_money_btn_cancle://取消
                dismiss();
                break;
            case R.id.iv_draw_money_close://关闭
                dismiss();
                break;
            case R.id.draw_money_tv_name_people://姓名
                draw_money_tv_name_people.setCursorVisible(true);
                break;
            case R.id.draw_money_card_number://卡号
                draw_money_card_number.setCursorVisible(true);
                break;
        }
    }

    /**
     * 提交银行卡信息
     */
    private void commitBankCardInfo(String name, String bankName, String bankId, String cardNumber, String zhihang) {

        // The observer's onSuccessNext receives the server reply to this submit.
        HttpHelper.INSTANCE.create(RechargeApi.class).commitBankCardInfo(name, bankName, bankId, cardNumber,zhihang)
                .compose(RxSchedulers.INSTANCE.io_main())
                .subscribe(new BaseObserver<Object>(getContext(), true) {
                    @Override
                    public void onSuccessNext(@NotNull HttpRootResult<Object> httpRootResult) {
                        super.onSuccessNext(httpRootResult);
                        // The callback gets the server message for every reply reaching
                        // onSuccessNext. The dialog closes only when the code is 200, so other
                        // codes leave the form open.
                        if (callBack == null) return;
                        callBack.success(httpRootResult.getMsg());
                        if (httpRootResult.getCode() == 200) {
                            DrawMoneyMessageDialog.this.dismiss();
                        }
                    }

                    @Override
                    public void onHandlerSuccess(Object data) {

                    }
                });
    }

    /**
     * Receives the server message of each submit reply.
     */
    private AddSuccessCallBack callBack;

    public interface AddSuccessCallBack {
        void success(String msg);
    }

    @Override
    public void dismiss() {
        // A reply that arrives after the dialog left its activity has nothing to close.
        if (getActivity() == null) return;
        // The keyboard is hidden with the name field's token while the dialog window is still
        // attached, before super.dismiss removes it.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.isActive())
                // 隐藏键盘
                imm.hideSoftInputFromWindow(draw_money_tv_name_people.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        super.dismiss();
    }
}
