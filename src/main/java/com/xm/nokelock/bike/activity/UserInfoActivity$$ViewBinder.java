/*
 * Binds a UserInfoActivity's views to its fields by resource id and attaches click handlers to
 * four rows, returning an unbinder that later undoes all of it. bind looks up each required view
 * in source and casts it into the matching target field. For rl_photo, rl_name, rl_use and rl_nick
 * it also records the view in the unbinder and sets a listener that calls the matching activity
 * method. The unbinder holds the target until unbind, which clears every field and detaches the
 * four listeners; a second unbind throws.
 */
package com.xm.nokelock.bike.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xm.nokelock.bike.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable row can be recorded in it as
    // soon as it is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.iv_use_icon, "field 'ivUseIcon'");
    target.ivUseIcon = finder.castView(view, R.id.iv_use_icon, "field 'ivUseIcon'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = finder.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto' and method 'setRlPhoto'");
    target.rlPhoto = finder.castView(view, R.id.rl_photo, "field 'rlPhoto'");
    // The raw view is kept so unbindViews can still remove the listener after target.rlPhoto has
    // been set to null.
    unbinder.rlPhotoView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one fast
    // double tap runs setRlPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_use_name, "field 'tvUseName'");
    target.tvUseName = finder.castView(view, R.id.tv_use_name, "field 'tvUseName'");
    // The rl_name row's click calls setTvUseName, not a method named after the row.
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'setTvUseName'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    unbinder.rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvUseName();
      }
    });
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.tv_use_state, "field 'tvUseState'");
    target.tvUseState = finder.castView(view, R.id.tv_use_state, "field 'tvUseState'");
    view = finder.findRequiredView(source, R.id.rl_use, "field 'rlUse' and method 'setRlUse'");
    target.rlUse = finder.castView(view, R.id.rl_use, "field 'rlUse'");
    unbinder.rlUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRlUse();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bind_phone, "field 'tvBindPhone'");
    target.tvBindPhone = finder.castView(view, R.id.tv_bind_phone, "field 'tvBindPhone'");
    view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.rl_nick, "field 'rlNick' and method 'rlNick'");
    target.rlNick = finder.castView(view, R.id.rl_nick, "field 'rlNick'");
    unbinder.rlNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlNick();
      }
    });
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return its own ViewUnbinder subclass.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends UserInfoActivity> implements Unbinder {
    private T target;

    View rlPhotoView;

    View rlNameView;

    View rlUseView;

    View rlNickView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already cleared, so unbind works only once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Each listener is detached through the view stored in this unbinder, so the listener removal
     * does not depend on the target field that is nulled right after it.
     */
    protected void unbindViews(T target) {
      target.ivUseIcon = null;
      target.ivNext = null;
      rlPhotoView.setOnClickListener(null);
      target.rlPhoto = null;
      target.tvUseName = null;
      rlNameView.setOnClickListener(null);
      target.rlName = null;
      target.textView3 = null;
      target.tvUseState = null;
      rlUseView.setOnClickListener(null);
      target.rlUse = null;
      target.tvBindPhone = null;
      target.tvNickName = null;
      rlNickView.setOnClickListener(null);
      target.rlNick = null;
    }
  }
}
