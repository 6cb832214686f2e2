/*
 * Connects HistoryRecordActivity's annotated fields to its layout. The constructor finds each
 * required view under source and casts it into the activity's fields. It also routes taps on both
 * tabs to the activity's onClick through a debouncing listener, and unbind reverses all of this.
 * The tab views are kept here as well, so unbind can detach their listeners after the activity's
 * fields are cleared.
 */
package com.android.facecollect.view.staff;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.facecollect.R;

public class HistoryRecordActivity_ViewBinding implements Unbinder {
  private HistoryRecordActivity target;

  private View tvInviteView;
  private View tvApplyView;

  public HistoryRecordActivity_ViewBinding(HistoryRecordActivity target) {
    // Uses the whole window decor as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryRecordActivity_ViewBinding(final HistoryRecordActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes into the error thrown when this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onClick'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
  }

  @Override
  public void unbind() {
    HistoryRecordActivity target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvite = null;
    target.v1 = null;
    target.tvApply = null;
    target.v2 = null;

    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
  }
}
