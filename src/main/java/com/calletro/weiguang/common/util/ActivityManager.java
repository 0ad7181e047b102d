package com.calletro.weiguang.common.util;

/**
 * Declares no fields or methods, so it holds no state.
 */
public class ActivityManager {

}
