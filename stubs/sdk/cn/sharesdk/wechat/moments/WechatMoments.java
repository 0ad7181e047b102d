// Stand-in for ShareSDK's wechat.moments.WechatMoments: the name of the WeChat-moments share target.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
