package com.calletro.weiguang.mvp.contract;

/**
 * @description：MVP契约类
 * <p>
 * 本类用来管理各个页面实现MVP部分类
 * <p>
 * 建议实现本接口内部类注释写明各部分作用
 **/

public interface Contract {
}
