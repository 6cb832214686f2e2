/*
 * Wires StaffHomeActivity's four menu views to its onClick. The constructor finds each required
 * view under source and gives it a debouncing listener that forwards the tapped view, and unbind
 * detaches these listeners. The activity declares no bound fields, so binding only sets up
 * listeners and unbind clears nothing in the activity itself.
 */
package com.android.facecollect.view.staff;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.facecollect.R;

public class StaffHomeActivity_ViewBinding implements Unbinder {
  private StaffHomeActivity target;

  private View tvInviteView;
  private View tvApplyView;
  private View tvRecordView;
  private View tvQrCodeView;

  /**
   * Uses the window's decor view, so lookups cover the whole content set by setContentView, which
   * must run before binding.
   */
  public StaffHomeActivity_ViewBinding(StaffHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StaffHomeActivity_ViewBinding(final StaffHomeActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes into the error thrown when this id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onClick'");
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onClick'");
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qr_code, "method 'onClick'");
    tvQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StaffHomeActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvQrCodeView.setOnClickListener(null);
    tvQrCodeView = null;
  }
}
