// Stand-in for ShareSDK's wechat.friends.Wechat: the name of the WeChat-friends share target.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
