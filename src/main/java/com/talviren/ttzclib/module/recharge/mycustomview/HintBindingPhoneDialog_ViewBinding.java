/*
 * The constructor resolves every view from source, failing at once if a required id is missing,
 * and sets both listeners. unbind undoes this once: it clears the field, detaches both listeners
 * and drops the target, and any later unbind throws.
 */
package com.talviren.ttzclib.module.recharge.mycustomview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talviren.ttzclib.R;

/**
 * This binder wires the phone number field, and sends clicks from the cancel and confirm buttons
 * to onClick.
 */
public class HintBindingPhoneDialog_ViewBinding<T extends HintBindingPhoneDialog> implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is caught.
   */
  protected T target;

  /**
   * These click views are kept only so that unbind can detach their listeners.
   */
  private View cancleClick;
  private View sureClick;

  @UiThread
  public HintBindingPhoneDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an EditText; the quoted text names the field
    // in the error.
    target.et_binding_phone_number = Utils.findRequiredViewAsType(source, R.id.et_binding_phone_number, "field 'et_binding_phone_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_binding_phone_cancle, "method 'onClick'");
    cancleClick = view;
    // ButterKnife's debouncing listener ignores clicks on any such listener until the main thread
    // runs its posted re-enable, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onClick, which receives the clicked view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_binding_phone_sure, "method 'onClick'");
    sureClick = view;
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
    // Fails rather than clearing already-released views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_binding_phone_number = null;

    // Detaching the listeners releases their hold on target, so the views no longer keep the
    // dialog reachable through them.
    cancleClick.setOnClickListener(null);
    cancleClick = null;
    sureClick.setOnClickListener(null);
    sureClick = null;

    this.target = null;
  }
}
