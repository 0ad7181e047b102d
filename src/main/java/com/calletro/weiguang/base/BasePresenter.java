/*
 * Empty marker interface for presenters; it declares no methods at all.
 */
package com.calletro.weiguang.base;

public interface BasePresenter {
}
