/*
 * Binds PayListActivity's list, two date fields and search button to the layout and returns an
 * Unbinder that reverses the binding. bind looks up each required view by id, casts it and assigns
 * the target field. The start-date, end-date and search views also get debounced click listeners
 * that call start(), end() and find(). The local variable view is reused for each lookup, so every
 * clickable view is copied into the unbinder first, and unbind later clears those listeners and
 * nulls all four fields.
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

public class PayListActivity$$ViewBinder<T extends PayListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PayListUnbinder<T> unbinder = createUnbinder(target);
    // The list has no click method, so it is assigned directly and no view reference is kept for
    // it.
    target.recyclerViewPay = finder.castView(finder.findRequiredView(source, R.id.recycler_view_pay, "field 'recyclerViewPay'"), R.id.recycler_view_pay, "field 'recyclerViewPay'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_start_pay, "field 'tvStartPay' and method 'start'");
    target.tvStartPay = finder.castView(view, R.id.tv_start_pay, "field 'tvStartPay'");
    // Stored right away because the next lookup overwrites the local view variable.
    unbinder.clickViewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_pay, "field 'tvEndPay' and method 'end'");
    target.tvEndPay = finder.castView(view, R.id.tv_end_pay, "field 'tvEndPay'");
    unbinder.clickViewEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_find_pay, "field 'btFindPay' and method 'find'");
    target.btFindPay = finder.castView(view, R.id.bt_find_pay, "field 'btFindPay'");
    unbinder.clickViewFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.find();
      }
    });
    return unbinder;
  }

  protected PayListUnbinder<T> createUnbinder(T target) {
    return new PayListUnbinder<T>(target);
  }

  protected static class PayListUnbinder<T extends PayListActivity> implements Unbinder {
    private T target;

    View clickViewStart;
    View clickViewEnd;
    View clickViewFind;

    protected PayListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so calling it again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Listeners are cleared through the stored views, because the matching target fields are
     * nulled in the same pass.
     */
    protected void releaseViews(T target) {
      target.recyclerViewPay = null;
      clickViewStart.setOnClickListener(null);
      target.tvStartPay = null;
      clickViewEnd.setOnClickListener(null);
      target.tvEndPay = null;
      clickViewFind.setOnClickListener(null);
      target.btFindPay = null;
    }
  }
}
