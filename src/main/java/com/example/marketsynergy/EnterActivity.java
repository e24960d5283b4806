/*
 * Entry screen that counts down about three seconds, checks for an app update, tries auto-login
 * with a saved token and then opens either the main screen or the login screen. A Timer thread
 * posts one tick per second to a main-thread Handler, which updates the skip button and navigates
 * when the count reaches zero; pressing the skip button navigates at once. The update result
 * either opens a forced-update screen and stops the countdown, or installs a Tinker patch from the
 * cache, downloading it first when needed. A successful auto-login sets isLogin and mResult, which
 * both navigation paths read, and also connects to the RongIM server.
 */
package com.example.marketsynergy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.marketsynergy.base.MyApplication;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.login.LoginActivity;
import com.example.marketsynergy.login.MainActivity;
import com.example.marketsynergy.updateapk.MNUtils;
import com.example.marketsynergy.updateapk.OkManager_tinker;
import com.example.marketsynergy.updateapk.UpdateActivity;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import app.common.DeviceInfo;
import app.common.LogUtil;
import app.common.SpUtils;
import app.common.ToastUtil;
import app.common.UserKeys;
import zjn.com.controller.callback.AnalysisCallback;
import zjn.com.controller.callback.LoginCallback;
import zjn.com.controller.callback.UpdateCallback;
import zjn.com.controller.presenter.AnalysisPresenter;
import zjn.com.controller.presenter.LoginPresenter;
import zjn.com.controller.presenter.UpdatePresenter;
import zjn.com.net.model.response.AnalysisResult;
import zjn.com.net.model.response.AutoLoginResult;
import zjn.com.net.model.response.UpdateResult;
import zjn.com.net.model.response.UserLoginResult;

public class EnterActivity extends MyBaseActivity implements View.OnClickListener, UpdateCallback,LoginCallback,
        AnalysisCallback
{    
    Button btnEnterJump;
    TextView tvEnterVisioncode;
    private static final int ACTION_ID_START_MAINTAB_ACTIVITY = 0;
    /**
     * Seconds left before navigation. Each tick decrements it first, so 3 shows "跳过 2", then "跳过
     * 1", and navigates at 0.
     */
    private int recLen = 3;//跳过倒计时秒数
    /**
     * One Timer and one TimerTask serve the whole activity. A cancelled Timer cannot be scheduled
     * again and would throw IllegalStateException.
     */
    Timer timer = new Timer();
    /**
     * The Handler is created with the activity, on the main thread, so tick handling can change
     * the button text.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if(msg.what== ACTION_ID_START_MAINTAB_ACTIVITY)
            {
                recLen--;
                btnEnterJump.setText("跳过 "+recLen);
                if (recLen == 0)
                {
                    task.cancel();
                    timer.cancel();
                    Intent intent;
                    // isLogin and mResult come from getAutoLogin. If auto-login has not succeeded
                    // by zero, the user goes to LoginActivity.
                    if(isLogin)
                    {
                        intent = new Intent(EnterActivity.this, MainActivity.class);
                        intent.putExtra("info",mResult.getData());
                    }
                    else
                    {
                        intent = new Intent(EnterActivity.this, LoginActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }
            }
        }
    };
    /**
     * Runs on the Timer's own thread, so it only posts a message and leaves all view work to
     * mHandler.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = ACTION_ID_START_MAINTAB_ACTIVITY;
            mHandler.sendMessage(msg);
        }
    };
    
    private LoginPresenter mUserLoginDto;
    private UpdatePresenter updateDto;
    private AutoLoginResult mResult;
    private OkManager_tinker.DownloadCallBack downloadCallBack;
    private String versionCode;
    private String currentVersion;

    
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_enter;
    }
    
    @Override
    public void initView()
    {
        analysisDto = new AnalysisPresenter();
        analysisDto.setListener(this);
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= 26)
        {
            localLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        else
        {
            localLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
    
        btnEnterJump = this.findViewById(R.id.btn_enter_jump);
        tvEnterVisioncode = this.findViewById(R.id.tv_enter_visioncode);
    
        findViewById(R.id.btn_enter_jump).setOnClickListener(this);
        mUserLoginDto = new LoginPresenter();
        mUserLoginDto.setLoginView(this);
        updateDto = new UpdatePresenter();
        updateDto.setUpdateListener(this);
        // 权限判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
        {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            int resultStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            // If either permission is missing, both are requested with code 22 and the method
            // returns. The countdown, the update check and the auto-login below then wait for
            // onRequestPermissionsResult, and startTime stays 0.
            if (result != PackageManager.PERMISSION_GRANTED || resultStorage != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 22);
                return;
            }
            else
            {
                isPermission = true;
                // The first tick comes after one second and the rest follow every second.
                timer.schedule(task, 1000, 1000);
                //有权限，检查更新
                updateDto.checkAppUpdate();
            }
        }
        else
        {
            isPermission = true;
            timer.schedule(task, 1000, 1000);
            updateDto.checkAppUpdate();
        }
        String token = SpUtils.getString(UserKeys.tokenKey, "");
        // Auto-login runs only when a token is stored. startTime marks this first request for the
        // statistics check in getAutoLogin.
        if(token != null  && !token.isEmpty())
        {
            //分析埋点上传
            startTime = System.currentTimeMillis();
            mUserLoginDto.autoLogin();
        }
    }
    
    @Override
    public void initDate()
    {
        DeviceInfo info = DeviceInfo.getInstance();
        // Without a network, the countdown and the skip button are stopped for good, and the user
        // stays on this screen with a toast.
        if(!info.isNetworkConnected())
        {
            btnEnterJump.setEnabled(false);
            timer.cancel();
            task.cancel();
            ToastUtil.showToast("网络不可用");
            return;
        }
        // Used by the patch download in getDate. When the download completes, the cached
        // patch_signed_7zip.apk is handed to Tinker to install.
        downloadCallBack = new OkManager_tinker.DownloadCallBack()
        {
            @Override
            public void onStart()
            {
            }
    
            @Override
            public void onLoading(long total, long current)
            {
            }
    
            @Override
            public void onComplete(final String path)
            {
                TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(),
                        MNUtils.getCachePath(EnterActivity.this) + "/patch_signed_7zip.apk");
            }
    
            @Override
            public void cancle()
            {
            }
    
            @Override
            public void onFail(Exception ex)
            {
            }
        };
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    @Override
    protected void onDestroy()
    {
        task.cancel();
        timer.cancel();
        // Drops ticks that are already queued, so none of them can navigate after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_enter_jump:
                // isPermission becomes true only when the countdown starts, so skipping is refused
                // while the permission request is still open.
                if(!isPermission)
                {
                    ToastUtil.showToast("请允许所需的权限权限信息");
                    return;
                }
                
                task.cancel();
                timer.cancel();
                Intent intent;
                // Same choice as the countdown makes at zero.
                if (isLogin)
                {
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("info",mResult.getData());
                }
                else
                {
                    intent = new Intent(this, LoginActivity.class);
                }
                startActivity(intent);
                finish();
                break;
        }
    }
    
    @Override
    public void getDate(UpdateResult result)
    {
        // When the code is nonzero, the update and patch steps are skipped, but auto-login is
        // still retried.
        if(result.getCode() == 0)
        {
            //检测当前app的版本，是否需要强制更新
            currentVersion = result.getData().getVersion();
            versionCode = "" + DeviceInfo.getInstance().getVersionCode();
            // Both values are parsed as int. For example, device 19 and server "20" gives 19 < 20,
            // which opens the forced update; server "19" goes to the patch step.
            if (currentVersion != null && Integer.parseInt(versionCode) < Integer.parseInt(currentVersion))
            {
                UpdateActivity.show(this, result);
                // Disabling the button also stops onRequestPermissionsResult from scheduling the
                // Timer cancelled here.
                btnEnterJump.setEnabled(false);
                timer.cancel();
                task.cancel();
            }
            else
            {
                try
                {
                    String appName = MNUtils.getCachePath(this) + "/patch_signed_7zip.apk";
                    File file = new File(appName);
                    // A cached patch is reused only when the stored number matches the server's
                    // sonVersionNumber. Otherwise it is deleted and downloaded again, and the new
                    // number is stored before the download starts.
                    if (file.exists())
                    {
                        //版本号不一样，则需要重新加载下载包
                        String havePackage = SpUtils.getString(UserKeys.havePackageKey, "");
                        if (havePackage.equals(result.getData().getSonVersionNumber()))
                        {
                            SpUtils.putString(UserKeys.havePackageKey, result.getData().getSonVersionNumber());
                            // 指明patch包的位置
                            TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), MNUtils.getCachePath(this) + "/patch_signed_7zip.apk");
                        }
                        else
                        {
                            file.delete();
                            SpUtils.putString(UserKeys.havePackageKey, result.getData().getSonVersionNumber());
                            // The download ends in downloadCallBack.onComplete, which installs the
                            // patch.
                            OkManager_tinker.with(getApplication()).setApkUrl(result.getData().getSonAppDownloadAddress()).setCallBack(downloadCallBack).setThreadPool().start();
                        }
                    }
                    else
                    {
                        //文件不存在
                        SpUtils.putString(UserKeys.havePackageKey, result.getData().getSonVersionNumber());
                        OkManager_tinker.with(getApplication()).setApkUrl(result.getData().getSonAppDownloadAddress()).setCallBack(downloadCallBack).setThreadPool().start();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                String token = SpUtils.getString(UserKeys.tokenKey, "");
                // This second auto-login sets endTime, so its answer can meet the endTime -
                // startTime > 0 test.
                if(token != null  && !token.isEmpty())
                {
                    //分析埋点上传
                    endTime = System.currentTimeMillis();
                    mUserLoginDto.autoLogin();
                }
            }
        }
        else
        {
            String token = SpUtils.getString(UserKeys.tokenKey, "");
            if(token != null  && !token.isEmpty())
            {
                //分析埋点上传
                endTime = System.currentTimeMillis();
                mUserLoginDto.autoLogin();
            }
        }
    }
    
    @Override
    public void getAutoLogin(AutoLoginResult mResult)
    {
        if (mResult.getCode() == 0)
        {
            // Example: startTime = T is set in initView and endTime = T + n in getDate. A response
            // that arrives before getDate sees endTime 0, so the difference is negative and
            // nothing is uploaded. A later response uploads (1,0) once, and analysisSent blocks
            // repeats. When startTime stayed 0 on the permission path, any set endTime passes the
            // test.
            if(endTime - startTime > 0 && !analysisSent)
            {
                analysisSent = true;
                analysisDto.saveStatistics(1,0);
            }
            String token = SpUtils.getString(UserKeys.tokenKey, "");
            // Connects with the token stored under ryTokenKey, not the login token.
            connect(SpUtils.getString(UserKeys.ryTokenKey, ""));
            isLogin = true;
            // The parameter shadows the field, so this. is needed. Navigation passes
            // mResult.getData() as "info".
            this.mResult = mResult;
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 22 is the request made in initView. The isEnabled check keeps a Timer already
        // cancelled by initDate or getDate from being scheduled.
        if(requestCode == 22 && btnEnterJump.isEnabled())
        {
            isPermission = true;
            timer.schedule(task, 1000, 1000);
            updateDto.checkAppUpdate();
        }
    }
    
    /**
     * 连接 IM 服务器。
     *
     * @param token 用户身份令牌（Token）。
     */
    private void connect(String token)
    {
        
        // Connects only when this application's package name matches the one MyApplication
        // reports.
        if (getApplicationInfo().packageName.equals(MyApplication.getInstance().getPackageName()))
        {
            
            try
            {
                // Each callback only logs the outcome; nothing here changes screen state.
                RongIM.connect(token, new RongIMClient.ConnectCallback()
                {
                    
                    @Override
                    public void onTokenIncorrect()
                    {
                        LogUtil.debug("Token错误");
                    }
                    
                    @Override
                    public void onSuccess(String s)
                    {
                        LogUtil.debug("LoginActivity", "--onSuccess" + s);
                    }
                    
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode)
                    {
                        LogUtil.debug(errorCode + "");
                    }
                });
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * True once the countdown has started; it gates the skip button.
     */
    private boolean isPermission;
    
    /**
     * Set by a successful auto-login; it picks MainActivity over LoginActivity.
     */
    private boolean isLogin;
    //分析埋点时间以及发送状态标志
    private AnalysisPresenter analysisDto;
    private long startTime;
    private long endTime;
    /**
     * Keeps the statistics upload to at most once per activity.
     */
    private boolean analysisSent;
    //权限获取数量
    private int permissionNum = 0;

    
    /**
     * Left empty; this screen reacts only to getAutoLogin.
     */
    @Override
    public void onLogin(UserLoginResult result)
    {
        
    }
    
    /**
     * Statistics responses are not used here.
     */
    @Override
    public void getDate(AnalysisResult result) {
    
    }
}
