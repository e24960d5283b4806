// Stands in for Umeng social share's platform list (remote share service).
package com.umeng.socialize.bean;

/**
 * Only sixteen platforms; Umeng's own enum also has QQ.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), WEIXIN_FAVORITE("微信收藏"), SINA("新浪微博"),
    MORE("更多"), SMS("短信"), EMAIL("邮件"), FLICKR("Flickr"), FOURSQUARE("Foursquare"),
    TUMBLR("Tumblr"), POCKET("Pocket"), PINTEREST("Pinterest"), INSTAGRAM("Instagram"),
    GOOGLEPLUS("Google+"), YNOTE("有道云笔记"), EVERNOTE("印象笔记");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    public String toSnsPlatformName() {
        return label;
    }
}
