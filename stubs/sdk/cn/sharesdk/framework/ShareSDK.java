// Stand-in for ShareSDK's framework.ShareSDK: hands out the share target of a given name.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
