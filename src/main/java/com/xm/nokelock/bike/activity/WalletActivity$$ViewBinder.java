/*
 * Binds WalletActivity's views by id and wires two buttons to its deposit() and btTui() handlers,
 * returning an unbinder that later releases them. bind looks up each required view in the source,
 * casts it into the matching field on the target, and keeps the raw view for each clickable id in
 * the unbinder. unbind then nulls the bound fields and detaches both click listeners through those
 * stored views. The unbinder holds the target only until its first unbind; a second call throws.
 */
package com.xm.nokelock.bike.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xm.nokelock.bike.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded on it as soon as it is found.
    WalletUnbinder<T> unbinder = createUnbinder(target);
    target.tvBalance = finder.castView((View) finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'"), R.id.tv_balance, "field 'tvBalance'");
    target.tvDeposit = finder.castView((View) finder.findRequiredView(source, R.id.tv_deposit, "field 'tvDeposit'"), R.id.tv_deposit, "field 'tvDeposit'");
    View view;
    // bt_deposit is both the btDeposit field and a click target, so one lookup feeds both the cast
    // and the listener.
    view = (View) finder.findRequiredView(source, R.id.bt_deposit, "field 'btDeposit' and method 'deposit'");
    target.btDeposit = finder.castView(view, R.id.bt_deposit, "field 'btDeposit'");
    unbinder.depositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deposit();
      }
    });
    target.tvTips = finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
    target.tvXm = finder.castView((View) finder.findRequiredView(source, R.id.tv_xm, "field 'tvXm'"), R.id.tv_xm, "field 'tvXm'");
    // bt_tui has no field on the activity, so the unbinder's stored view is the only way to clear
    // its listener later.
    view = (View) finder.findRequiredView(source, R.id.bt_tui, "method 'btTui'");
    unbinder.refundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btTui();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder subtype.
   */
  protected WalletUnbinder<T> createUnbinder(T target) {
    return new WalletUnbinder<T>(target);
  }

  protected static class WalletUnbinder<T extends WalletActivity> implements Unbinder {
    private T target;

    View depositView;

    View refundView;

    protected WalletUnbinder(T target) {
      this.target = target;
    }

    /**
     * Listeners are cleared through the stored views, because the bt_tui view cannot be reached
     * from the activity's fields.
     */
    protected void clearFields(T target) {
      target.tvBalance = null;
      target.tvDeposit = null;
      depositView.setOnClickListener(null);
      target.btDeposit = null;
      target.tvTips = null;
      target.tvXm = null;
      refundView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a repeat call fails loudly
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
