/*
 * Empty view marker, typed by the presenter it pairs with; no methods.
 */
package com.calletro.weiguang.base;

public interface BaseView<T extends BasePresenter> {
}
