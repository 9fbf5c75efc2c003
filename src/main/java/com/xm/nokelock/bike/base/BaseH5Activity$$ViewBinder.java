/*
 * Binds BaseH5Activity's views from a source. bind looks up each required view by id and casts it
 * into the target's field. It also attaches click listeners that call back() for the back icon and
 * shareQX() for the share text. The returned BindingUnbinder keeps the two clickable views, and
 * unbind removes their listeners and nulls all five fields. A second unbind throws
 * IllegalStateException because the first one clears the target.
 */
package com.xm.nokelock.bike.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xm.nokelock.bike.R;

// Generated code from Butter Knife. Do not modify!
public class BaseH5Activity$$ViewBinder<T extends BaseH5Activity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method that needed it.
    view = finder.findRequiredView(source, R.id.iv_break, "field 'ivBreak' and method 'back'");
    target.ivBreak = finder.castView(view, R.id.iv_break, "field 'ivBreak'");
    // Stored on the unbinder so the listener can be removed later without reading target.ivBreak.
    unbinder.backView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitleBar = finder.castView(finder.findRequiredView(source, R.id.tv_title_bar, "field 'tvTitleBar'"), R.id.tv_title_bar, "field 'tvTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_pay_list, "field 'tvPayList' and method 'shareQX'");
    target.tvPayList = finder.castView(view, R.id.tv_pay_list, "field 'tvPayList'");
    unbinder.payListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQX();
      }
    });
    target.tvTui = finder.castView(finder.findRequiredView(source, R.id.tv_tui, "field 'tvTui'"), R.id.tv_tui, "field 'tvTui'");
    target.webView = finder.castView(finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends BaseH5Activity> implements Unbinder {
    private T target;

    View backView;

    View payListView;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      backView.setOnClickListener(null);
      target.ivBreak = null;
      target.tvTitleBar = null;
      payListView.setOnClickListener(null);
      target.tvPayList = null;
      target.tvTui = null;
      target.webView = null;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag and is null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }
  }
}
