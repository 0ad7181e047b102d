/*
 * Empty marker interface for model-layer types; it declares no methods.
 */
package com.calletro.weiguang.base;

public interface BaseModel {
}
