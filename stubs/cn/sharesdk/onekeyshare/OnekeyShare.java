/*
 * Stand-in for ShareSDK's one-key share panel (not served; sharing goes through social
 * sign-in services, not rebuilt). show() offers a simple chooser of platforms; picking one
 * reports what would be shared (log and toast) and sends nothing.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

public class OnekeyShare {

    static final String[] PLATFORMS = {"微信好友", "微信朋友圈", "QQ", "QQ空间", "新浪微博"};

    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String imageUrl;
    private String url;
    private String site;
    private String siteUrl;

    /**
     * Empty in this stub, so nothing changes; ShareSDK's OnekeyShare uses this to make
     * authorisation skip the platform's client app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void show(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(PLATFORMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking a platform only logs the fields and toasts the title and url;
                        // ShareSDK's OnekeyShare would send the share through that platform.
                        String shared = title + " " + url;
                        Log.i("OnekeyShare", PLATFORMS[which] + ": title=" + title + " titleUrl=" + titleUrl
                                + " text=" + text + " image=" + (imageUrl != null ? imageUrl : imagePath)
                                + " url=" + url + " site=" + site + " siteUrl=" + siteUrl);
                        Toast.makeText(context, "将分享到" + PLATFORMS[which] + "：" + shared, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
