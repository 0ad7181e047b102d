package com.calletro.weiguang.bean;

/**
 * A row of the welfare list (News/wqfl): the same fields as a recommended row (BoutiqueBean).
 */
public class WelfareBean extends BoutiqueBean {
}
