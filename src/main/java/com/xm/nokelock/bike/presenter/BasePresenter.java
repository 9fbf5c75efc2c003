/*
 * Empty generic base for presenters, typed by the RequestListener view they report to.
 */
package com.xm.nokelock.bike.presenter;

import com.xm.nokelock.bike.view.callback.RequestListener;

public class BasePresenter<T extends RequestListener> {

}
