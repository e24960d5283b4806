/*
 * Shows an available app update, with its HTML release notes, in a full-window screen, and
 * downloads and installs the new APK when the user accepts. Tapping update asks for confirmation
 * when not on Wi-Fi, then checks the storage read permission. Once the permission is held,
 * possibly after the permission result arrives, it configures the shared OkManager and starts it.
 * OkManager's callbacks drive a horizontal progress dialog counted in KB. When the download
 * completes, InstallUtils installs the file; a successful install clears stored login and role
 * values, deletes the previous version's APK and closes the screen.
 */
package com.example.marketsynergy.updateapk;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

import app.common.ToastUtil;
import app.common.DeviceInfo;
import app.common.DialogUtil;
import app.common.UserKeys;
import app.common.NetworkUtil;
import app.common.SpUtils;
import zjn.com.net.model.response.UpdateResult;

public class UpdateActivity extends MyBaseActivity implements View.OnClickListener
{

    ImageView imageView;
    LinearLayout llUpdate;
    ImageButton btnClose;
    FrameLayout flRoot;

    /**
     * The UpdateResult travels as a Serializable extra under "version" and is read back in
     * initView(); the caller receives a result for request code 1.
     */
    public static void show(Activity activity, UpdateResult updateResult) {
        Intent intent = new Intent(activity, UpdateActivity.class);
        intent.putExtra("version", updateResult);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update;
    }

    TextView tvUpdateInfo;

    Button btnNotShow;
    Button btnUpdate;

    @Override
    public void initView() {

        imageView = (ImageView) findViewById(R.id.imageView);

        tvUpdateInfo = findViewById(R.id.tv_update_info);

        btnNotShow = findViewById(R.id.btn_not_show);
        btnUpdate = findViewById(R.id.btn_update);

        llUpdate = findViewById(R.id.ll_update);

        btnClose = findViewById(R.id.btn_close);

        flRoot = findViewById(R.id.fl_root);
        findViewById(R.id.btn_not_show).setOnClickListener(this);
        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);

        InstallUtils.setDownloadCallBack(downloadCallBack);


        // initDate() dereferences both updateResult and tvUpdateInfo, so it relies on this method
        // having set them.
        updateResult = (UpdateResult) getIntent().getSerializableExtra("version");
    }


    private UpdateResult updateResult;

    @Override
    public void initDate() {

        setTitle("");

        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // The release notes arrive as HTML and are shown as styled text.
        tvUpdateInfo.setText(Html.fromHtml(updateResult.getData().getVersionDesc()));


        // downloadCallBackNew must exist before the update button starts a download, since
        // requestExternalStorage() hands it to OkManager.
        initCallBack();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_not_show:
            case R.id.btn_close: {
                finish();
            }
            break;
            case R.id.btn_update: {

                // Off Wi-Fi, the download begins only after the user confirms in a dialog; on
                // Wi-Fi it begins at once.
                if (!NetworkUtil.isWifi(this)) {

                    DialogUtil.showContentDialog(this, "提示", "当前非wifi环境，是否升级？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            requestExternalStorage();

                        }
                    });

                } else {
                    requestExternalStorage();
                }
            }
            break;
        }
    }

    private static final int RC_EXTERNAL_STORAGE = 4;

    public void requestExternalStorage() {

        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {

            // The file name carries the running version code; for example, version 12 gives
            // market_release-12.apk in the cache directory. setCallBack() runs on every start
            // because OkManager drops its callback after each completion, and setThreadPool()
            // comes before start() as OkManager requires.
            OkManager.with(UpdateActivity.this)
                    .setApkName("market_release-" + DeviceInfo.getInstance().getVersionCode())
                    .setApkUrl(updateResult.getData().getDownloadUrl())
                    .setCallBack(downloadCallBackNew)
                    .setThreadPool()
                    .start();
        } else {
            // Without the permission, EasyPermissions requests it with code 4, and the answer
            // arrives in onRequestPermissionsResult().
            EasyPermissions.requestPermissions(this,
                    "",
                    RC_EXTERNAL_STORAGE,
                    perms);
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries the whole start only for this request code and only when the permission is now
        // held; a denial ends here.
        if (requestCode == RC_EXTERNAL_STORAGE
                && EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestExternalStorage();
        }
    }

    private InstallUtils.DownloadCallBack downloadCallBack;
    private ProgressDialog pd6;

    private OkManager.DownloadCallBack downloadCallBackNew;

    /**
     * Builds one progress dialog that every download reuses; its Cancel button stops the shared
     * OkManager, whose partial file remains for a later resume.
     */
    private void initCallBack() {
        pd6 = new ProgressDialog(this);
        pd6.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置水平进度条
        pd6.setCancelable(true);// 设置是否可以通过点击Back键取消
        pd6.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        pd6.setTitle("下载");
        pd6.setProgressNumberFormat("%1d kb/%2d kb");
        pd6.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                OkManager.with(UpdateActivity.this).stop();
            }
        });

        // Any dismissal, including Back since the dialog is cancelable, also cancels InstallUtils'
        // own download.
        pd6.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InstallUtils.cancleDownload();
                pd6.dismiss();
            }
        });

        downloadCallBackNew = new OkManager.DownloadCallBack() {
            @Override
            public void onStart() {
                // OkManager calls onStart() directly on the thread that calls start(), which is
                // the UI thread here.
                pd6.show();
            }

            @Override
            public void onComplete(final String path) {

                // Runs on the handler OkManager created in setThreadPool(), which is bound to the
                // UI thread here.
                InstallUtils.installAPK(UpdateActivity.this, path, new InstallUtils.InstallCallBack() {
                    @Override
                    public void onSuccess() {

                        // After a successful install the stored token, employee name, both role
                        // values and password are cleared, so the user must log in again.
                        SpUtils.putString(UserKeys.tokenKey, "");
                        SpUtils.putString(UserKeys.empNameKey, "");
                        SpUtils.putInt(UserKeys.layoutRoleKey, 0);
                        SpUtils.putInt(UserKeys.specialRoleKey, 0);
                        SpUtils.putString(UserKeys.pwdKey, "");

                        delectApkFile(path);

                        finish();

                    }

                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast("安装失败");

                        pd6.dismiss();
                    }
                });
            }

            @Override
            public void onLoading(long total, long current) {

                // The cast applies before the division, so total is narrowed to int and then
                // divided by 1024. For example, 5000000 bytes shows as 4882 KB.
                pd6.setMax((int) total / 1024);
                pd6.setProgress((int) current / 1024);
            }

            @Override
            public void onFail(Exception e) {
                // A failed download closes the dialog; OkManager has already cleared its worker,
                // so the update button can retry.
                e.printStackTrace();
                ToastUtil.showShortToast("下载失败");
                pd6.dismiss();
            }

            @Override
            public void cancle() {

            }
        };
    }


    // Removes the apk left over from the previous version
    private void delectApkFile(String path) {

        // Example: running version 12 deletes market_release-11.apk from the cache directory; a
        // missing file, or a directory with that name, is left alone.
        int code = DeviceInfo.getInstance().getVersionCode() - 1;

        File fileDelect = new File(MNUtils.getCachePath(UpdateActivity.this), "market_release-" + code + ".apk");
        if (fileDelect.exists() && fileDelect.isFile()) {
            fileDelect.delete();
        }

    }

}
