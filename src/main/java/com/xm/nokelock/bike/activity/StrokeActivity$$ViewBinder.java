/*
 * Binds StrokeActivity's three clickable views and its list. Each clickable view is cast into its
 * field and given a debounced listener that calls start, end or find on the target, and the view
 * is kept on a StrokeUnbinder. unbind later uses those kept views to detach the listeners and null
 * all four fields, and it can run once per bind.
 */
package com.xm.nokelock.bike.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xm.nokelock.bike.R;

public class StrokeActivity$$ViewBinder<T extends StrokeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored on it as soon
    // as it is found.
    StrokeUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout instead of leaving the field
    // null. The description string names tvStart and start for that error.
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'start'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    unbinder.startView = view;
    // The debounce means a double tap opens only one date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'end'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    unbinder.endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_find, "field 'btFind' and method 'find'");
    target.btFind = finder.castView(view, R.id.bt_find, "field 'btFind'");
    unbinder.findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.find();
      }
    });
    // recyclerView gets a field only and no listener, so no view is kept for it.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    return unbinder;
  }

  protected StrokeUnbinder<T> createUnbinder(T target) {
    return new StrokeUnbinder<>(target);
  }

  protected static class StrokeUnbinder<T extends StrokeActivity> implements Unbinder {
    private T target;

    View startView;

    View endView;

    View findView;

    protected StrokeUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are removed from the kept views and the fields are nulled in bind's order.
     */
    protected void unbindViews(T target) {
      startView.setOnClickListener(null);
      target.tvStart = null;
      endView.setOnClickListener(null);
      target.tvEnd = null;
      findView.setOnClickListener(null);
      target.btFind = null;
      target.recyclerView = null;
    }

    @Override
    public final void unbind() {
      // Once target is cleared, a repeat call throws instead of touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
