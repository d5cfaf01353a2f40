// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (one-tap share service): no SDK, no
// network; show() hands the title, text and link to the system share chooser.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
    private String mTitle;
    private String mText;
    private String mUrl;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setText(String text) {
        mText = text;
    }

    // 系统分享只带文字，图片地址不发送
    public void setImageUrl(String imageUrl) {
    }

    /**
     * The real OnekeyShare opens its own platform panel, not the system chooser.
     */
    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        send.putExtra(Intent.EXTRA_TEXT, mText + " " + mUrl);
        Intent chooser = Intent.createChooser(send, mTitle);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
