/*
 * Opens an Umeng share board for one item, building its link from the id and using its name as
 * title and its type as description. Two labels on the board copy the link to the clipboard
 * instead of sharing. Any other platform gets a web card with the launcher icon as thumbnail.
 * ShareResultListener turns the outcome into toasts through ToastUtil, except for a fixed set of
 * platforms where success and failure stay silent.
 */
package app.common;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;

public class ShareUtil {
    private Activity activity;
    private String shareUrl;
    private String shareTitle;
    private String shareDescription;
    private UMShareListener shareListener;
    private ShareAction shareAction;

    /**
     * The id becomes the last path segment of the share link.
     */
    public ShareUtil(Activity activity, String id, String name, String type) {
        this.activity = activity;
        shareUrl = "http://203.0.113.52:9999/2/" + id;
        shareTitle = name;
        shareDescription = type;
    }

    /**
     * Each call builds a new listener and ShareAction; the board lists the WEIXIN, WEIXIN_CIRCLE,
     * WEIXIN_FAVORITE and SINA entries.
     */
    public void share2() {
        shareListener = new ShareResultListener(activity);
        shareAction = new ShareAction(activity).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE,
                SHARE_MEDIA.SINA).setShareboardclickCallback(
                new ShareBoardlistener() {
                    // 点击自定义按钮，回调此方法
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Both copy labels put the same link on the clipboard; they differ only in
                        // whether the toast shows before or after the copy.
                        if (snsPlatform.mShowWord.equals("复制文本")) {
                            ToastUtil.showToast("复制成功");
                            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboardManager.setText(shareUrl);

                        } else if (snsPlatform.mShowWord.equals("复制链接")) {
                            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context
                                    .CLIPBOARD_SERVICE);

                            clipboardManager.setText(shareUrl);
                            ToastUtil.showToast("复制成功");
                        } else {
                            UMWeb web = new UMWeb(shareUrl);
                            web.setTitle(shareTitle);
                            web.setDescription(shareDescription);
                            web.setThumb(new UMImage(activity, R.mipmap.ic_launcher_round));
                            // A separate ShareAction sends the card to the platform picked on the
                            // board, and shareListener receives the outcome.
                            new ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();
                        }
                    }
                });
        shareAction.open();
    }

    /**
     * Holds the activity only through a weak reference, so a pending share callback does not keep
     * it reachable.
     */
    private static class ShareResultListener<T> implements UMShareListener {
        private WeakReference<T> activityRef;

        private ShareResultListener(T activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            // Compares the enum's name, so WEIXIN_FAVORITE gets its own toast instead of the
            // share-success one.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast("收藏成功啦");
            } else {
                // Success toasts are skipped for the platforms listed here; every other platform
                // gets one.
                if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                        && share_media != SHARE_MEDIA.EMAIL
                        && share_media != SHARE_MEDIA.FLICKR
                        && share_media != SHARE_MEDIA.FOURSQUARE
                        && share_media != SHARE_MEDIA.TUMBLR
                        && share_media != SHARE_MEDIA.POCKET
                        && share_media != SHARE_MEDIA.PINTEREST

                        && share_media != SHARE_MEDIA.INSTAGRAM
                        && share_media != SHARE_MEDIA.GOOGLEPLUS
                        && share_media != SHARE_MEDIA.YNOTE
                        && share_media != SHARE_MEDIA.EVERNOTE) {
                    ToastUtil.showToast("分享成功啦");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The same exclusion list as in onResult applies to failure toasts.
            if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                    && share_media != SHARE_MEDIA.EMAIL
                    && share_media != SHARE_MEDIA.FLICKR
                    && share_media != SHARE_MEDIA.FOURSQUARE
                    && share_media != SHARE_MEDIA.TUMBLR
                    && share_media != SHARE_MEDIA.POCKET
                    && share_media != SHARE_MEDIA.PINTEREST

                    && share_media != SHARE_MEDIA.INSTAGRAM
                    && share_media != SHARE_MEDIA.GOOGLEPLUS
                    && share_media != SHARE_MEDIA.YNOTE
                    && share_media != SHARE_MEDIA.EVERNOTE) {
                ToastUtil.showToast("分享失败啦");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // Unlike the other callbacks, this uses the activity rather than ToastUtil's
            // application context, and it names the platform for every platform.
            Toast.makeText((Context) activityRef.get(), share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
