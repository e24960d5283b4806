/*
 * Drives a group chat header tied to a project. initView reads targetId and title from the
 * launching intent's data URI and asks MarketPresenter to load the project for that group. The
 * answer returns through getInfo, which fills the header, stores the project id and contact phone
 * in fields, and shows the status controls that fit the project state. The click handlers then use
 * that shared state: they dial the stored phone, send a group notification asking the other side
 * to mark the result, open MarkingFailedActivity, or submit a success mark whose reply arrives in
 * getMarking. getInfo, getMarking and onActivityResult all write the same status views, and Umeng
 * page timing brackets each resume and pause.
 */
package com.example.marketsynergy.im;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.market_info.MyMarketInfoDetailGroupActivity;
import com.mylhyl.circledialog.CircleDialog;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.common.LoadingDialog;
import app.common.LogUtil;
import app.common.SpUtils;
import app.common.ToastUtil;
import app.common.UserKeys;
import zjn.com.controller.callback.MarkingCallback;
import zjn.com.controller.callback.ProjectInfoCallback;
import zjn.com.controller.presenter.MarketPresenter;
import zjn.com.net.model.response.MarkingFilaResult;
import zjn.com.net.model.response.ProjectInfoResult;

public class ImTalkActivity extends MyBaseActivity implements
        View.OnClickListener, MarkingCallback, ProjectInfoCallback {

    /**
     * Page name sent to MobclickAgent in both onPageStart and onPageEnd, so the two calls must
     * keep using the same value.
     */
    private final String mPageName = "对接聊天界面";
    /**
     * Request code for the CALL_PHONE runtime request; onRequestPermissionsResult only acts on
     * this value.
     */
    private static final int REQUESTCODE_CALL_PHONE = 24;

    private TextView tv_common_title;
    private TextView tv_common_title_back, tv_common_title_newadd;
    private TextView tv_im_talk_title, tv_im_talk_style, tv_im_talk_yx,
            tv_im_talk_status, tv_im_talk_status_new, tv_im_talk_status_fail, tv_im_talk_status_success;
    private ImageView iv_im_talk_status;
    private LinearLayout ll_im_talk_status;

    private String mTargetId;

    private String title;
    /**
     * Project id copied from getInfo; stays 0 until that reply arrives, and is the value the fail
     * and success marks submit.
     */
    private int id;
    /**
     * Contact number from the first receiver in getInfo; null until then, or when that lookup
     * throws, in which case the phone button shows a toast and not a dialog.
     */
    private String phone;
    private LinearLayout ll_project_massage;
    /**
     * 会话类型
     */
    private Conversation.ConversationType mConversationType;

    private MarketPresenter marketInfoListDto;

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_talk;
    }

    @Override
    public void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so the translucent status bar and
        // dark status text are only applied on M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //设置透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏文字颜色为黑色，需要拿到DecorView来设置
            View decoerView = getWindow().getDecorView();
            decoerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        marketInfoListDto = new MarketPresenter();
        // Both listeners are registered before any request is made, so the load and mark replies
        // always have a receiver.
        marketInfoListDto.setProjectInfoListener(this);
        marketInfoListDto.setMarketingListener(this);
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        tv_common_title_newadd = (TextView) findViewById(R.id.tv_common_title_newadd);
        tv_common_title_newadd.setText("");
        // Clears the label and draws the phone icon as the left compound drawable, turning this
        // title-bar view into the call button.
        tv_common_title_newadd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_phone), null, null, null);
        tv_im_talk_title = (TextView) findViewById(R.id.tv_im_talk_title);
        tv_im_talk_style = (TextView) findViewById(R.id.tv_im_talk_style);
        tv_im_talk_yx = (TextView) findViewById(R.id.tv_im_talk_yx);
        tv_im_talk_status = (TextView) findViewById(R.id.tv_im_talk_status);
        iv_im_talk_status = (ImageView) findViewById(R.id.iv_im_talk_status);
        tv_im_talk_status_new = (TextView) findViewById(R.id.tv_im_talk_status_new);
        tv_im_talk_status_fail = (TextView) findViewById(R.id.tv_im_talk_status_fail);
        tv_im_talk_status_success = (TextView) findViewById(R.id.tv_im_talk_status_success);
        ll_im_talk_status = (LinearLayout) findViewById(R.id.ll_im_talk_status);
        ll_project_massage = (LinearLayout) findViewById(R.id.ll_project_massage);

        tv_common_title_back.setOnClickListener(this);
        tv_common_title_newadd.setOnClickListener(this);
        tv_im_talk_status_new.setOnClickListener(this);
        tv_im_talk_status_fail.setOnClickListener(this);
        tv_im_talk_status_success.setOnClickListener(this);
        ll_project_massage.setOnClickListener(this);

        Intent intent = getIntent();

        // Without data there is no targetId, title or conversation type; the views stay empty and
        // mConversationType stays null.
        if (intent == null || intent.getData() == null) {
            return;
        }

        mTargetId = intent.getData().getQueryParameter("targetId");
        title = intent.getData().getQueryParameter("title");

        // An empty or missing targetId skips both the loading dialog and the request, so getInfo
        // never runs and id and phone keep their defaults.
        if (mTargetId != null && !mTargetId.isEmpty()) {
            // customProgress is the shared dialog field that getInfo and getMarking dismiss when
            // their replies arrive.
            customProgress = LoadingDialog.getInstance(this).showWithMessage("", true, null);
            marketInfoListDto.loadDemandByGroupId(mTargetId);
        }

        if (mTargetId != null) {
            if (mTargetId.equals("10000")) {
            }
        }
        // The last path segment names the conversation type, e.g. "group" becomes "GROUP".
        // Locale.US keeps the upper-casing independent of the device locale, since under a Turkish
        // locale "private" would upper-case with a dotted İ and not match PRIVATE. A segment that
        // names no ConversationType makes valueOf throw IllegalArgumentException, and a null
        // segment throws NullPointerException.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));


    }

    @Override
    public void initDate() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:      //返回
                finish();
                break;
            case R.id.tv_common_title_newadd:     //拨打电话
                // phone is only set by getInfo, so a tap before that reply, or after a reply
                // without a receiver phone, reaches this toast.
                if (phone == null || phone.isEmpty()) {
                    ToastUtil.showToast("未获取到电话，请联系管理人员");
                } else {
                    new CircleDialog.Builder(this)
                            .setText(phone)
                            .setTextColor(Color.BLACK)
                            .setNegative("取消", null)
                            .setPositive("呼叫", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click listener reads the phone field when the positive
                                    // button is pressed, not when the dialog was built.
                                    callPhone(phone);
                                }
                            })
                            .setWidth(.8f)
                            .show();
                }
                break;
            case R.id.tv_im_talk_status_new:      //要求对方标记项目结果
                // Sender id and name come from the saved ryIdKey and nameKey values, each
                // defaulting to an empty string when nothing is stored.
                ContactNotificationMessage contactNotificationMessage = ContactNotificationMessage.obtain("android", SpUtils.getString(UserKeys.ryIdKey, ""), SpUtils.getString(UserKeys.nameKey, ""), "要求您标记项目结果，请选择标记结果");
                // The message is always addressed as a GROUP conversation to mTargetId, whatever
                // mConversationType holds.
                Message myMessage = Message.obtain(mTargetId, Conversation.ConversationType.GROUP, contactNotificationMessage);
                // All three callbacks only log, so the screen state does not change on attach,
                // success or failure of the send.
                RongIM.getInstance().sendMessage(myMessage, "123", "123", new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        //消息本地数据库存储成功的回调
                        LogUtil.logError("onAttached");
                    }

                    @Override
                    public void onSuccess(Message message) {
                        //消息通过网络发送成功的回调
                        LogUtil.logError("onSuccess");
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        //消息发送失败的回调
                        LogUtil.logError("onError");
                    }
                });
                break;
            case R.id.tv_im_talk_status_fail:      //标记失败
                Intent intent = new Intent(this, MarkingFailedActivity.class);
                // Sends the project id under "publishId"; if getInfo has not filled it yet, the
                // next screen receives 0. Its result returns through onActivityResult under
                // request code 101.
                intent.putExtra("publishId", id);
                startActivityForResult(intent, 101);
                break;
            case R.id.tv_im_talk_status_success:      //标记成功
                new CircleDialog.Builder(this)
                        .setText("将此条项目信息标记成功")
                        .setTextColor(Color.BLACK)
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The loading dialog stays up until getMarking dismisses it.
                                customProgress = LoadingDialog.getInstance(ImTalkActivity.this).showWithMessage("", true, null);
                                marketInfoListDto.submitMarking(id,1,-1,"");
                            }
                        })
                        .setWidth(.8f)
                        .show();
                break;
            case R.id.ll_project_massage:      //项目详情消息
                // Opens the detail screen only when a title was passed and it does not contain
                // "xk"; the group id in mTargetId is passed as its "id" extra.
                if (title!=null && !title.contains("xk")){
                    Intent intent1 = new Intent(this, MyMarketInfoDetailGroupActivity.class);
                    intent1.putExtra("id", mTargetId);
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * 拨打电话
     */
    public void callPhone(String mphone) {
        // Below M there is no runtime check and the dialer opens at once. On M and later a missing
        // CALL_PHONE grant starts a request and returns, and the dialer is then opened from
        // onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//判断版本
            if (ContextCompat.checkSelfPermission(
                    ImTalkActivity.this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ImTalkActivity.this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        REQUESTCODE_CALL_PHONE);
                return;
            }
        }
        // 打开拨号界面
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The dial URI is built from the phone field; ACTION_DIAL opens the dialer with the number
        // filled in and does not place the call.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);

        startActivity(intent);
    }

    @Override
    public void getInfo(ProjectInfoResult result) {
        // Dismisses the dialog first, so it closes for both success and error replies.
        LoadingDialog.dismissIfShowing(customProgress);
        // Code 0 is handled as success; any other code shows the server message and leaves the
        // header as it was.
        if (result.getCode() == 0) {
            id = result.getData().getId();
            // Title and phone come from the first receiver entry; an empty or missing receiver
            // list throws here and is only printed, leaving the title text and phone unchanged.
            try {
                tv_common_title.setText(result.getData().getReceiverOfInformationEntityList().get(0).getEmpName());
                phone = result.getData().getReceiverOfInformationEntityList().get(0).getPhoneNumber();
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_im_talk_title.setText(result.getData().getTitle());
            tv_im_talk_style.setText(result.getData().getBusiTypeName());
            // Shows the intention value after the "预算金额:" prefix, with no number formatting.
            tv_im_talk_yx.setText("预算金额:" + result.getData().getIntention());

            //友盟自定义统计
            Map<String, String> map = new HashMap<>();
            // The event map records the saved employee name plus the current time in milliseconds,
            // and the project title as the type, under the Umeng event id "talk".
            map.put("name", SpUtils.getString(UserKeys.empNameKey, "") + ",时间：" + System.currentTimeMillis());
            map.put("type", "对接人：" + result.getData().getTitle());
            MobclickAgent.onEvent(this, "talk", map);

            try {
                // publishStatus 0 and 1 render the same in-progress state; inside it, detailType 0
                // shows the single request button and any other value shows the fail and success
                // pair. Status 2 and 3 both show an ended project, with the success or failure
                // icon, and hide every mark control.
                if (result.getData().getReceiverOfInformationEntityList().get(0).getPublishStatus() == 0) {
                    tv_im_talk_status.setBackground(getResources().getDrawable(R.drawable.text_bg_blue_trasf10));
                    tv_im_talk_status.setText("项目进行中");
                    iv_im_talk_status.setVisibility(View.GONE);
                    if (result.getData().getDetailType() == 0) {
                        ll_im_talk_status.setVisibility(View.GONE);
                        tv_im_talk_status_new.setVisibility(View.VISIBLE);
                    } else {
                        ll_im_talk_status.setVisibility(View.VISIBLE);
                        tv_im_talk_status_new.setVisibility(View.GONE);
                    }
                } else if (result.getData().getReceiverOfInformationEntityList().get(0).getPublishStatus() == 1) {
                    tv_im_talk_status.setBackground(getResources().getDrawable(R.drawable.text_bg_blue_trasf10));
                    tv_im_talk_status.setText("项目进行中");
                    iv_im_talk_status.setVisibility(View.GONE);
                    if (result.getData().getDetailType() == 0) {
                        ll_im_talk_status.setVisibility(View.GONE);
                        tv_im_talk_status_new.setVisibility(View.VISIBLE);
                    } else {
                        ll_im_talk_status.setVisibility(View.VISIBLE);
                        tv_im_talk_status_new.setVisibility(View.GONE);
                    }
                } else if (result.getData().getReceiverOfInformationEntityList().get(0).getPublishStatus() == 2) {
                    tv_im_talk_status.setBackground(getResources().getDrawable(R.drawable.text_bg_gray_trasf10));
                    tv_im_talk_status.setTextColor(getResources().getColor(R.color.white));
                    tv_im_talk_status.setText("项目已结束");
                    iv_im_talk_status.setVisibility(View.VISIBLE);
                    iv_im_talk_status.setBackground(getResources().getDrawable(R.mipmap.icon_project_success));
                    tv_im_talk_status_new.setVisibility(View.GONE);
                    ll_im_talk_status.setVisibility(View.GONE);
                } else if (result.getData().getReceiverOfInformationEntityList().get(0).getPublishStatus() == 3) {
                    tv_im_talk_status.setBackground(getResources().getDrawable(R.drawable.text_bg_gray_trasf10));
                    tv_im_talk_status.setTextColor(getResources().getColor(R.color.white));
                    tv_im_talk_status.setText("项目已结束");
                    iv_im_talk_status.setVisibility(View.VISIBLE);
                    iv_im_talk_status.setBackground(getResources().getDrawable(R.mipmap.icon_project_fail));
                    tv_im_talk_status_new.setVisibility(View.GONE);
                    ll_im_talk_status.setVisibility(View.GONE);
                } else {
                    // Any other status only blanks the badge text and does not change which
                    // controls are visible.
                    tv_im_talk_status.setText("");
                }
            } catch (Exception e) {
                // Reached when the receiver list is empty or null, since every branch above reads
                // its first entry; the title and badge text are then both cleared.
                tv_common_title.setText("");
                tv_im_talk_status.setText("");
            }


        } else {
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void getMarking(MarkingFilaResult result) {
        // Same dismiss-first order as getInfo, so the dialog closes on either outcome.
        LoadingDialog.dismissIfShowing(customProgress);
        if (result.getCode() == 0) {
            // A successful mark switches the badge to the ended state with the success icon and
            // hides both mark controls; unlike the status 2 branch in getInfo, the badge
            // background and text color are left as they were.
            tv_im_talk_status.setText("项目已结束");
            iv_im_talk_status.setBackground(getResources().getDrawable(R.mipmap.icon_project_success));
            tv_im_talk_status_new.setVisibility(View.GONE);
            ll_im_talk_status.setVisibility(View.GONE);
        } else {
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, not request code 101, so any started activity that
        // returns 200 switches the screen to the ended state with the failure icon.
        if (resultCode == 200) {
            tv_im_talk_status.setText("项目已结束");
            iv_im_talk_status.setBackground(getResources().getDrawable(R.mipmap.icon_project_fail));
            tv_im_talk_status_new.setVisibility(View.GONE);
            ll_im_talk_status.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUESTCODE_CALL_PHONE) {
            // ACTION_DIAL needs no permission, so a granted or denied answer both open the dialer.
            // grantResults is empty when the request is cancelled, and that case falls through to
            // the toast.
            if (grantResults.length > 0)
            {
                // 打开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            } else {
                ToastUtil.showToast("请允许权限");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so Umeng times each visible interval of this page.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }
}
