package com.calletro.weiguang.bean;

/**
 * The WeChat pay order of a merchant application or a red packet: the same fields as CreateOrderParamBean.
 */
public class OpenStorePayOrderBean extends CreateOrderParamBean {
}
