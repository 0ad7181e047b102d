/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.calletro.weiguang.bean;

public class TaskWallBean {
}
