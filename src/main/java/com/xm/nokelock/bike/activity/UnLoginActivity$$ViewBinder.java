/*
 * Binds UnLoginActivity's avatar, login text, list and root layout into their fields. Only the
 * login text gets a debounced click handler, which calls unLogin. That view is kept on the
 * UnLoginUnbinder, whose single permitted unbind detaches the listener and nulls all four fields.
 */
package com.xm.nokelock.bike.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xm.nokelock.bike.R;

public class UnLoginActivity$$ViewBinder<T extends UnLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder must exist before the login view is found so the view can be stored on it.
    UnLoginUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The avatar is bound as a field only, so tapping it triggers nothing from this binder.
    target.ivHeadUnlogin = finder.castView(finder.findRequiredView(source, R.id.iv_head_unlogin, "field 'ivHeadUnlogin'"), R.id.iv_head_unlogin, "field 'ivHeadUnlogin'");
    // The field is named tvNiceName but the view id is tv_login_un; a tap on it calls unLogin.
    view = finder.findRequiredView(source, R.id.tv_login_un, "field 'tvNiceName' and method 'unLogin'");
    target.tvNiceName = finder.castView(view, R.id.tv_login_un, "field 'tvNiceName'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unLogin();
      }
    });
    target.recyclerViewCenter = finder.castView(finder.findRequiredView(source, R.id.recycler_view_center, "field 'recyclerViewCenter'"), R.id.recycler_view_center, "field 'recyclerViewCenter'");
    // recyclerViewCenter and activityOpenLock are bound as fields only.
    target.activityOpenLock = finder.castView(finder.findRequiredView(source, R.id.activity_open_lock, "field 'activityOpenLock'"), R.id.activity_open_lock, "field 'activityOpenLock'");
    return unbinder;
  }

  protected UnLoginUnbinder<T> createUnbinder(T target) {
    return new UnLoginUnbinder<>(target);
  }

  protected static class UnLoginUnbinder<T extends UnLoginActivity> implements Unbinder {
    private T target;

    View loginView;

    protected UnLoginUnbinder(T target) {
      this.target = target;
    }

    /**
     * Only loginView has a listener to clear; the other three fields are just nulled.
     */
    protected void unbindViews(T target) {
      target.ivHeadUnlogin = null;
      loginView.setOnClickListener(null);
      target.tvNiceName = null;
      target.recyclerViewCenter = null;
      target.activityOpenLock = null;
    }

    @Override
    public final void unbind() {
      // The null check ties the unbinder to a single unbind; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
