/*
 * Connects InputDrawMoneyPwdDialog to its layout. The constructor fills the balance text and
 * password field by id, and routes taps on the cancel button, confirm button and close icon to the
 * dialog's onClick through debouncing listeners. unbind clears the fields and detaches those
 * listeners, and may run only once.
 */
package com.talviren.ttzclib.module.recharge.mycustomview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talviren.ttzclib.R;

public class InputDrawMoneyPwdDialog_ViewBinding<T extends InputDrawMoneyPwdDialog> implements Unbinder {
  protected T target;

  private View cancleClick;
  private View sureClick;
  private View closeClick;

  @UiThread
  public InputDrawMoneyPwdDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, fails here with an exception naming the field.
    target.tv_money_number = Utils.findRequiredViewAsType(source, R.id.tv_money_number, "field 'tv_money_number'", TextView.class);
    target.piv_password = Utils.findRequiredViewAsType(source, R.id.piv_password, "field 'piv_password'", PasswordInputView.class);
    // The three buttons have no fields in the dialog; their views are kept only so unbind can
    // remove the listeners.
    view = Utils.findRequiredView(source, R.id.btn_input_pwd_cancle, "method 'onClick'");
    cancleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_input_pwd_sure, "method 'onClick'");
    sureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_close, "method 'onClick'");
    closeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_money_number = null;
    target.piv_password = null;

    cancleClick.setOnClickListener(null);
    cancleClick = null;
    sureClick.setOnClickListener(null);
    sureClick = null;
    closeClick.setOnClickListener(null);
    closeClick = null;

    this.target = null;
  }
}
