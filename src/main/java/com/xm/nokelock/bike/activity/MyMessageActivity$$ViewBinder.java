/*
 * Connects MyMessageActivity's annotated view fields to the inflated layout and returns an
 * Unbinder that undoes that work. bind looks up each required view by id in source, casts it to
 * the field's type and stores it on the target. The back button also gets a debounced click
 * listener that calls target.back(). The returned MyMessageUnbinder keeps that clickable view so
 * unbind can detach its listener and null every field, and unbind may run only once.
 */
package com.xm.nokelock.bike.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xm.nokelock.bike.R;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MyMessageUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is what ButterKnife reports if the layout lacks this id, and it names
    // both the field and the click method bound to it.
    view = finder.findRequiredView(source, R.id.iv_break, "field 'ivBreak' and method 'back'");
    target.ivBreak = finder.castView(view, R.id.iv_break, "field 'ivBreak'");
    // Kept so releaseViews can remove the listener later, because the target field itself is set
    // to null during unbind.
    unbinder.clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitleBar = finder.castView(finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitleBar'"), R.id.tv_title_bar, "field 'tvTitleBar'");
    target.tvPayList = finder.castView(finder.findRequiredView(source, R.id.tv_pay_list, "field 'tvPayList'"), R.id.tv_pay_list, "field 'tvPayList'");
    target.tvTui = finder.castView(finder.findRequiredView(source, R.id.tv_tui, "field 'tvTui'"), R.id.tv_tui, "field 'tvTui'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.srRefresh = finder.castView(finder.findRequiredView(source, R.id.sr_refresh, "field 'srRefresh'"), R.id.sr_refresh, "field 'srRefresh'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own Unbinder subtype.
   */
  protected MyMessageUnbinder<T> createUnbinder(T target) {
    return new MyMessageUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind runs. A null target marks the bindings as already cleared, so a
   * second unbind throws instead of touching released views.
   */
  protected static class MyMessageUnbinder<T extends MyMessageActivity> implements Unbinder {
    private T target;

    View clickView;

    protected MyMessageUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      clickView.setOnClickListener(null);
      target.ivBreak = null;
      target.tvTitleBar = null;
      target.tvPayList = null;
      target.tvTui = null;
      target.recyclerView = null;
      target.srRefresh = null;
    }
  }
}
