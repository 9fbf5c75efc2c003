/*
 * Binds SettingActivity's views and click handlers: bind looks up each required view in the source
 * by id, casts it into the matching field of the target, and wires the back and logout views to
 * debounced listeners. The SettingUnbinder it returns keeps the two clickable views so that unbind
 * can detach their listeners and null every field. Each bind allows exactly one unbind.
 */
package com.xm.nokelock.bike.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xm.nokelock.bike.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as it is
    // found. createUnbinder is a protected hook that a subclass can override to supply its own
    // unbinder.
    SettingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent. The description
    // string names the field and the method for that error message.
    view = finder.findRequiredView(source, R.id.iv_break, "field 'ivBreak' and method 'back'");
    target.ivBreak = finder.castView(view, R.id.iv_break, "field 'ivBreak'");
    unbinder.breakView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on the back arrow
    // calls target.back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // These four views are bound to fields only and get no listener, so the unbinder does not need
    // to keep them.
    target.tvTitleBar = finder.castView(finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitleBar'"), R.id.tv_title_bar, "field 'tvTitleBar'");
    target.tvPayList = finder.castView(finder.findRequiredView(source, R.id.tv_pay_list, "field 'tvPayList'"), R.id.tv_pay_list, "field 'tvPayList'");
    target.tvTui = finder.castView(finder.findRequiredView(source, R.id.tv_tui, "field 'tvTui'"), R.id.tv_tui, "field 'tvTui'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.bt_logout, "field 'btLogout' and method 'logout'");
    target.btLogout = finder.castView(view, R.id.bt_logout, "field 'btLogout'");
    unbinder.logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    return unbinder;
  }

  protected SettingUnbinder<T> createUnbinder(T target) {
    return new SettingUnbinder<>(target);
  }

  protected static class SettingUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    View breakView;

    View logoutView;

    protected SettingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the two listeners and all six fields in the order bind set them. It receives the
     * target before unbind forgets it.
     */
    protected void unbindViews(T target) {
      breakView.setOnClickListener(null);
      target.ivBreak = null;
      target.tvTitleBar = null;
      target.tvPayList = null;
      target.tvTui = null;
      target.recyclerView = null;
      logoutView.setOnClickListener(null);
      target.btLogout = null;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
