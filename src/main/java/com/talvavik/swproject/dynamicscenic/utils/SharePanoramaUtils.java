/*
 * Builds a ShareSDK one-key share panel for a panorama and shows it. The same url serves as both
 * the title link and the shared link.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享全景：标题、文字、图片地址和链接交给 ShareSDK 一键分享面板
 */
public class SharePanoramaUtils {

    public static void showShare(Context context, String title, String text, String imageUrl, String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(text);
        // The image is given as a URL, not as a local file path.
        oks.setImageUrl(imageUrl);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(url);
        oks.show(context);
    }
}
