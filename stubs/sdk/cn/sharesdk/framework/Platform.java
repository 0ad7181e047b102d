// Stand-in for ShareSDK's framework.Platform: one share target. WeChat is not on the device, so share() goes
// nowhere: it only logs what would have been shared. Only the members the app calls.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.util.Log;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private final String mName;

    Platform(String name) {
        mName = name;
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", mName + " is not installed, nothing shared: type=" + params.shareType
                + " title=" + params.title + " text=" + params.text + " url=" + params.url
                + " image=" + (params.imageData != null));
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String url;
        private Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
