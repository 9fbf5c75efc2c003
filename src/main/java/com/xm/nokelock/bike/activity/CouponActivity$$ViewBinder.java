/*
 * Wires CouponActivity's layout views into its fields and click handlers, and returns an unbinder
 * that reverses the wiring. bind finds each required view by id in source and casts it into the
 * target field: the back icon, the title, the help text, the code input, the exchange button, the
 * list and the refresh layout. Three views also get a debounced click listener: back calls
 * target.back, the help text calls payList, and the exchange button calls setTvDui. The unbinder
 * keeps those three views so it can clear their listeners. Clearing also nulls the fields, and
 * only the first unbind call is allowed.
 */
package com.xm.nokelock.bike.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xm.nokelock.bike.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    CouponActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_break, "field 'ivBreak' and method 'back'");
    target.ivBreak = finder.castView(view, R.id.iv_break, "field 'ivBreak'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitleBar = finder.castView(finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitleBar'"), R.id.tv_title_bar, "field 'tvTitleBar'");
    // This view doubles as the help link: it is bound to tvPayList and routed to payList.
    view = finder.findRequiredView(source, R.id.tv_pay_list, "field 'tvPayList' and method 'payList'");
    target.tvPayList = finder.castView(view, R.id.tv_pay_list, "field 'tvPayList'");
    unbinder.payListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payList();
      }
    });
    target.tvTui = finder.castView(finder.findRequiredView(source, R.id.tv_tui, "field 'tvTui'"), R.id.tv_tui, "field 'tvTui'");
    target.etYq = finder.castView(finder.findRequiredView(source, R.id.et_yq, "field 'etYq'"), R.id.et_yq, "field 'etYq'");
    // The tv_dui view is both the tvDui field and the trigger for setTvDui. The unbinder stores it
    // under the name exchangeView.
    view = finder.findRequiredView(source, R.id.tv_dui, "field 'tvDui' and method 'setTvDui'");
    target.tvDui = finder.castView(view, R.id.tv_dui, "field 'tvDui'");
    unbinder.exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTvDui();
      }
    });
    // The list and refresh views are bound as fields only, with no click handling. Their listeners
    // are set later by the activity itself.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.srRefresh = finder.castView(finder.findRequiredView(source, R.id.sr_refresh, "field 'srRefresh'"), R.id.sr_refresh, "field 'srRefresh'");
    return unbinder;
  }

  protected CouponActivityUnbinder<T> createUnbinder(T target) {
    return new CouponActivityUnbinder<T>(target);
  }

  protected static class CouponActivityUnbinder<T extends CouponActivity> implements Unbinder {
    private T target;

    View backView;

    View payListView;

    View exchangeView;

    protected CouponActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are removed from the same three views that bind recorded, because each anonymous
     * listener holds target. Each bound field is then set to null.
     */
    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.ivBreak = null;
      target.tvTitleBar = null;
      payListView.setOnClickListener(null);
      target.tvPayList = null;
      target.tvTui = null;
      target.etYq = null;
      exchangeView.setOnClickListener(null);
      target.tvDui = null;
      target.recyclerView = null;
      target.srRefresh = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call throws instead of clearing
      // listeners twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Clearing target releases the activity and makes any later unbind call fail.
      this.target = null;
    }
  }
}
