/*
 * Wires AboutActivity's layout views into its fields and click handlers, and returns an object
 * that can undo that wiring. bind looks up each required view by id in source and casts it into
 * the matching field on target. For the back, phone and url views it also installs a
 * DebouncingOnClickListener that forwards to target.back, telPhone or telUrl. Those three views
 * are recorded on the unbinder so unbind can detach their listeners. unbind then nulls every field
 * and forgets the target, so a second call throws IllegalStateException.
 */
package com.xm.nokelock.bike.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xm.nokelock.bike.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    AboutActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup: the description string names the field and the method, and appears in the
    // error raised when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.iv_break, "field 'ivBreak' and method 'back'");
    target.ivBreak = finder.castView(view, R.id.iv_break, "field 'ivBreak'");
    unbinder.backView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitleBar = finder.castView(finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitleBar'"), R.id.tv_title_bar, "field 'tvTitleBar'");
    target.tvPayList = finder.castView(finder.findRequiredView(source, R.id.tv_pay_list, "field 'tvPayList'"), R.id.tv_pay_list, "field 'tvPayList'");
    target.tvTui = finder.castView(finder.findRequiredView(source, R.id.tv_tui, "field 'tvTui'"), R.id.tv_tui, "field 'tvTui'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'telPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    unbinder.telPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.telPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_url, "field 'tvUrl' and method 'telUrl'");
    target.tvUrl = finder.castView(view, R.id.tv_url, "field 'tvUrl'");
    unbinder.telUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.telUrl();
      }
    });
    target.textView2 = finder.castView(finder.findRequiredView(source, R.id.textView2, "field 'textView2'"), R.id.textView2, "field 'textView2'");
    target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can supply its own unbinder type.
   */
  protected AboutActivityUnbinder<T> createUnbinder(T target) {
    return new AboutActivityUnbinder<T>(target);
  }

  protected static class AboutActivityUnbinder<T extends AboutActivity> implements Unbinder {
    private T target;

    View backView;

    View telPhoneView;

    View telUrlView;

    protected AboutActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * The three anonymous listeners capture target, so they are detached first and the views no
     * longer reach the activity. Every bound field is then nulled.
     */
    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.ivBreak = null;
      target.tvTitleBar = null;
      target.tvPayList = null;
      target.tvTui = null;
      telPhoneView.setOnClickListener(null);
      target.tvPhone = null;
      telUrlView.setOnClickListener(null);
      target.tvUrl = null;
      target.textView2 = null;
      target.tvVersion = null;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so calling unbind twice fails fast instead of
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference releases the activity and marks this unbinder as spent.
      this.target = null;
    }
  }
}
