/*
 * Connects the deposit screen's layout to DepositActivity's fields and click handlers. bind looks
 * up each required view in source, casts it into the matching target field, and gives each
 * clickable view a debouncing listener that calls one method on the target. Each clickable view is
 * also kept in a BindingUnbinder, which later removes those listeners and sets the target fields
 * to null. bind must run before unbind, and unbind works only once.
 */
package com.xm.nokelock.bike.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xm.nokelock.bike.R;

public class DepositActivity$$ViewBinder<T extends DepositActivity> implements ViewBinder<T> {
  /**
   * The finder stops bind at the first required view it cannot find, and the description strings
   * only label that failure. Lookup order decides which missing view is reported first.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.line_wx, "field 'lineWx' and method 'wxPay'");
    target.lineWx = finder.castView(view, R.id.line_wx, "field 'lineWx'");
    // Keeping the raw view lets unbind remove its listener even after target.lineWx has been set
    // to null.
    unbinder.wxView = view;
    // DebouncingOnClickListener sends taps through doClick, which calls wxPay on the activity held
    // in the final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wxPay();
      }
    });
    view = finder.findRequiredView(source, R.id.line_ali, "field 'lineAli' and method 'aliPay'");
    target.lineAli = finder.castView(view, R.id.line_ali, "field 'lineAli'");
    unbinder.aliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aliPay();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cz, "field 'btCz' and method 'cz'");
    target.btCz = finder.castView(view, R.id.bt_cz, "field 'btCz'");
    unbinder.czView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cz();
      }
    });
    // etMoney has no click handler, so it is only cast and assigned and never stored in the
    // unbinder; tvMyMoney and lineType below are handled the same way.
    target.etMoney = finder.castView((View) finder.findRequiredView(
        source, R.id.et_money, "field 'etMoney'"), R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.tv_one_y, "field 'tvOneY' and method 'oneY'");
    target.tvOneY = finder.castView(view, R.id.tv_one_y, "field 'tvOneY'");
    unbinder.oneYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oneY();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_two_y, "field 'tvTwoY' and method 'twoY'");
    target.tvTwoY = finder.castView(view, R.id.tv_two_y, "field 'tvTwoY'");
    unbinder.twoYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.twoY();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_frist_y, "field 'tvFristY' and method 'firstY'");
    target.tvFristY = finder.castView(view, R.id.tv_frist_y, "field 'tvFristY'");
    unbinder.firstYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.firstY();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_one_b, "field 'tvOneB' and method 'oneB'");
    target.tvOneB = finder.castView(view, R.id.tv_one_b, "field 'tvOneB'");
    unbinder.oneBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oneB();
      }
    });
    target.tvMyMoney = finder.castView((View) finder.findRequiredView(
        source, R.id.tv_my_money, "field 'tvMyMoney'"), R.id.tv_my_money, "field 'tvMyMoney'");
    view = finder.findRequiredView(source, R.id.tv_mb, "field 'tvMb' and method 'setMb'");
    target.tvMb = finder.castView(view, R.id.tv_mb, "field 'tvMb'");
    unbinder.mbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMb();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_balance_cz, "field 'tvBalanceCz' and method 'setTvBalanceCz'");
    target.tvBalanceCz = finder.castView(view, R.id.tv_balance_cz, "field 'tvBalanceCz'");
    unbinder.balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTvBalanceCz();
      }
    });
    target.lineType = finder.castView((View) finder.findRequiredView(
        source, R.id.line_type, "field 'lineType'"), R.id.line_type, "field 'lineType'");
    return unbinder;
  }

  /**
   * A subclass can override this factory to supply its own BindingUnbinder; by default it just
   * wraps target.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  /**
   * Holds the target and the nine clickable views so their listeners can be removed. When target
   * is null, the bindings have already been cleared.
   */
  protected static class BindingUnbinder<T extends DepositActivity> implements Unbinder {
    private T target;

    View wxView;

    View aliView;

    View czView;

    View oneYView;

    View twoYView;

    View firstYView;

    View oneBView;

    View mbView;

    View balanceView;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Each listener is removed before its matching field is set to null, in the same order bind
     * used. Fields with no listener (etMoney, tvMyMoney, lineType) are only set to null.
     */
    protected void unbind(T target) {
      wxView.setOnClickListener(null);
      target.lineWx = null;
      aliView.setOnClickListener(null);
      target.lineAli = null;
      czView.setOnClickListener(null);
      target.btCz = null;
      target.etMoney = null;
      oneYView.setOnClickListener(null);
      target.tvOneY = null;
      twoYView.setOnClickListener(null);
      target.tvTwoY = null;
      firstYView.setOnClickListener(null);
      target.tvFristY = null;
      oneBView.setOnClickListener(null);
      target.tvOneB = null;
      target.tvMyMoney = null;
      mbView.setOnClickListener(null);
      target.tvMb = null;
      balanceView.setOnClickListener(null);
      target.tvBalanceCz = null;
      target.lineType = null;
    }

    @Override
    public final void unbind() {
      // The first call clears everything and then drops the target, so a second call throws
      // instead of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }
  }
}
