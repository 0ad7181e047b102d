// Stand-in for ShareSDK's onekeyshare.OnekeyShare (the share menu): no share app is on the device, so show() goes
// nowhere; it only logs what would have been shared. Only the members the app calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {

    private String mTitle;
    private String mTitleUrl;
    private String mText;
    private String mImageUrl;
    private String mUrl;

    /** Authorisation through the WeChat app (SSO) is not used: nothing to switch off here. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void show(Context context) {
        Log.i("ShareSDK", "no share app on the device, nothing shared: title=" + mTitle + " titleUrl=" + mTitleUrl
                + " text=" + mText + " imageUrl=" + mImageUrl + " url=" + mUrl);
    }
}
