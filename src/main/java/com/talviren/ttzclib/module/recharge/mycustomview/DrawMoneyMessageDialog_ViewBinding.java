/*
 * Connects DrawMoneyMessageDialog to its inflated layout. The constructor looks up each view by
 * id, stores it into the dialog's fields, and routes taps on seven views to the dialog's single
 * onClick through debouncing listeners. The clickable views are also kept here so unbind can
 * detach their listeners. unbind nulls the dialog's fields and these references, and may run only
 * once; a second call throws IllegalStateException.
 */
package com.talviren.ttzclib.module.recharge.mycustomview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talviren.ttzclib.R;

public class DrawMoneyMessageDialog_ViewBinding<T extends DrawMoneyMessageDialog> implements Unbinder {
  /**
   * Dialog whose fields are filled; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Views that got a click listener, kept only so unbind can remove it.
   */
  private View tvBcClick;
  private View tvChoiseBankClick;
  private View btnSureClick;
  private View btnCancleClick;
  private View tvNamePeopleClick;
  private View cardNumberClick;
  private View closeClick;

  @UiThread
  public DrawMoneyMessageDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the layout lacks the
    // id, so the layout and the dialog must keep these ids in step.
    view = Utils.findRequiredView(source, R.id.draw_money_tv_bc, "field 'draw_money_tv_bc' and method 'onClick'");
    // castView checks that the view is a TextView and fails with a similar message otherwise.
    target.draw_money_tv_bc = Utils.castView(view, R.id.draw_money_tv_bc, "field 'draw_money_tv_bc'", TextView.class);
    tvBcClick = view;
    // Every listener forwards to the one onClick, which tells views apart by id. The debouncing
    // base ignores a further tap while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are only looked up, not made clickable; the "other bank" row and the typed
    // bank and branch are read from them.
    target.rl_other_bank = Utils.findRequiredViewAsType(source, R.id.rl_other_bank, "field 'rl_other_bank'", RelativeLayout.class);
    target.kaihu_bank_name = Utils.findRequiredViewAsType(source, R.id.kaihu_bank_name, "field 'kaihu_bank_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.draw_money_tv_choise_bank, "field 'draw_money_tv_choise_bank' and method 'onClick'");
    target.draw_money_tv_choise_bank = Utils.castView(view, R.id.draw_money_tv_choise_bank, "field 'draw_money_tv_choise_bank'", TextView.class);
    tvChoiseBankClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_money_btn_sure, "field 'draw_money_btn_sure' and method 'onClick'");
    target.draw_money_btn_sure = Utils.castView(view, R.id.draw_money_btn_sure, "field 'draw_money_btn_sure'", Button.class);
    btnSureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_money_btn_cancle, "field 'draw_money_btn_cancle' and method 'onClick'");
    target.draw_money_btn_cancle = Utils.castView(view, R.id.draw_money_btn_cancle, "field 'draw_money_btn_cancle'", Button.class);
    btnCancleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_money_tv_name_people, "field 'draw_money_tv_name_people' and method 'onClick'");
    target.draw_money_tv_name_people = Utils.castView(view, R.id.draw_money_tv_name_people, "field 'draw_money_tv_name_people'", EditText.class);
    tvNamePeopleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_money_card_number, "field 'draw_money_card_number' and method 'onClick'");
    target.draw_money_card_number = Utils.castView(view, R.id.draw_money_card_number, "field 'draw_money_card_number'", EditText.class);
    cardNumberClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_zhihang = Utils.findRequiredViewAsType(source, R.id.et_zhihang, "field 'et_zhihang'", EditText.class);
    // The close icon has no field in the dialog, only a click route, so closeClick is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.iv_draw_money_close, "method 'onClick'");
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
    // Clearing happens once; this check turns a second unbind into an error instead of a null
    // dereference below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the dialog from holding on to views after its layout is gone.
    target.draw_money_tv_bc = null;
    target.rl_other_bank = null;
    target.kaihu_bank_name = null;
    target.draw_money_tv_choise_bank = null;
    target.draw_money_btn_sure = null;
    target.draw_money_btn_cancle = null;
    target.draw_money_tv_name_people = null;
    target.draw_money_card_number = null;
    target.et_zhihang = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the dialog.
    tvBcClick.setOnClickListener(null);
    tvBcClick = null;
    tvChoiseBankClick.setOnClickListener(null);
    tvChoiseBankClick = null;
    btnSureClick.setOnClickListener(null);
    btnSureClick = null;
    btnCancleClick.setOnClickListener(null);
    btnCancleClick = null;
    tvNamePeopleClick.setOnClickListener(null);
    tvNamePeopleClick = null;
    cardNumberClick.setOnClickListener(null);
    cardNumberClick = null;
    closeClick.setOnClickListener(null);
    closeClick = null;

    // Cleared last; this null is the marker checked at the start.
    this.target = null;
  }
}
