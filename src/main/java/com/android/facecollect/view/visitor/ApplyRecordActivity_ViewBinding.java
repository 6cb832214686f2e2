/*
 * Connects ApplyRecordActivity to its views. The constructor finds the rv_record RecyclerView and
 * stores it in the activity's field, then finds layout_finish and sends its clicks to the
 * activity's onClick through a debouncing listener. unbind clears the field, the listener and the
 * stored references, and may run only once.
 */
package com.android.facecollect.view.visitor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.facecollect.R;

public class ApplyRecordActivity_ViewBinding implements Unbinder {
  private ApplyRecordActivity target;

  private View layoutFinishView;

  @UiThread
  public ApplyRecordActivity_ViewBinding(ApplyRecordActivity target) {
    // Looks views up from the window's decor view, so the content view has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRecordActivity_ViewBinding(final ApplyRecordActivity target, View source) {
    this.target = target;

    View view;
    // This lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in the error message.
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_finish, "method 'onClick'");
    layoutFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRecordActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecord = null;

    layoutFinishView.setOnClickListener(null);
    layoutFinishView = null;
  }
}
