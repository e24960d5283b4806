/*
 * Shows a paged, time-grouped list of library files and opens a chosen file after downloading it.
 * initView builds the presenter and registers this activity as its callback; initDate requests
 * page 1 and wires pull-to-refresh and load-more to further requests. The presenter answers
 * through getDateList, which fills the mngResult list that the adapter displays. Tapping a row
 * reaches downLoad through the adapter's listener, which fetches the file (asking first when not
 * on Wi-Fi) and starts PDfViewActivity with its local path. mPage and lastPage are shared by the
 * request side and the response side to track paging.
 */
package com.example.marketsynergy.login.learning;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.PDfViewActivity;
import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;
import com.example.marketsynergy.base.util.FileDownloadUtils;
import com.example.marketsynergy.im.OkLoadUrlManager;
import com.example.marketsynergy.updateapk.MNUtils;
import com.example.marketsynergy.updateapk.OkManager;
import com.liaoinstan.springview.widget.SpringView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

import app.common.DialogUtil;
import app.common.NetworkUtil;
import app.common.ToastUtil;
import zjn.com.controller.callback.NoticeNewsCallback;
import zjn.com.controller.presenter.NoticePresenter;
import zjn.com.net.model.response.NoticeNewsDetailResult;
import zjn.com.net.model.response.NoticeNewsResult;

//知识库
public class LearningLibraryActivity extends MyBaseActivity implements View.OnClickListener, RecyclerViewAdapter.OnLoadUrlListener, NoticeNewsCallback {


    private TextView tv_common_title;
    private TextView tv_common_title_back;
    /**
     * Presenter that performs the list requests; its results come back through this activity's
     * NoticeNewsCallback methods.
     */
    private NoticePresenter noticeNewsDto;
    private RecyclerView rv_learning_library;
    private RecyclerViewAdapter recyclerViewAdapter;
    private RelativeLayout rlNoDate;
    private ImageView iv_no_data;
    private SpringView sv;
    /**
     * Page currently requested or last loaded, starting at 1; refresh resets it, load-more raises
     * it, and a failed response lowers it again.
     */
    private int mPage = 1;
    /**
     * Passed unchanged as the first argument of every list request.
     */
    private int mType = 0;
    /**
     * Total page count from the last successful response; load-more stops sending requests once
     * mPage reaches it.
     */
    private int lastPage;
    /**
     * Backing list handed by reference to the adapter, so it is cleared and appended in place
     * rather than replaced.
     */
    private ArrayList<NoticeNewsResult.DataBean.ListBean> mngResult = new ArrayList<>();
    private ProgressDialog pd6;


    @Override
    public int getLayoutId() {
        return R.layout.activity_learning_library;
    }

    @Override
    public void initView() {
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title.setText("知识库");
        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        tv_common_title_back.setOnClickListener(this);
        rv_learning_library = (RecyclerView) findViewById(R.id.rv_learning_library);
        rlNoDate = (RelativeLayout) findViewById(R.id.rl_no_date);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        Glide.with(this).load(R.mipmap.icon_news_no_data).override(438, 243).into(iv_no_data);
        sv = findViewById(R.id.sv);

        noticeNewsDto = new NoticePresenter();
        // The listener must be set before initDate issues the first request, since every response
        // is delivered to it.
        noticeNewsDto.setNoticeListener(LearningLibraryActivity.this);


    }

    @Override
    public void initDate() {
        // The decoration reads group names from the adapter installed later in getDateList; until
        // then it draws nothing because the RecyclerView has no RecyclerViewAdapter.
        rv_learning_library.addItemDecoration(new StickHeaderDecoration(LearningLibraryActivity.this));
        rv_learning_library.setLayoutManager(new LinearLayoutManager(this));
        mPage = 1;
        // First load; the second argument is fixed at 1 for every request in this class.
        this.noticeNewsDto.loadNoticeList(mType, 1, mPage);

        //下拉刷新上拉加载更多
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes getDateList replace the list instead of appending to it.
                mPage = 1;
                noticeNewsDto.loadNoticeList(mType, 1, mPage);
            }

            @Override
            public void onLoadmore() {
                // Example: with lastPage 3, pages 1 and 2 allow another request, and at page 3 no
                // request is sent.
                if (mPage < lastPage) {
                    mPage++;
                    noticeNewsDto.loadNoticeList(mType, 1, mPage);
                } else {
                    // No request follows in this branch, so getDateList will not run; the footer
                    // animation has to be stopped here instead.
                    sv.onFinishFreshAndLoad();
                    ToastUtil.showToast("暂无更多数据");
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_common_title_back:
                finish();
                break;
        }
    }

    //获取列表数据
    @Override
    public void getDateList(NoticeNewsResult noticeNewsResult) {
        // Stop the refresh or load animation first, whatever the outcome.
        sv.onFinishFreshAndLoad();
        // A code of 0 is treated as success; any other code shows the server message.
        if (noticeNewsResult.getCode() == 0) {
            lastPage = noticeNewsResult.getData().getTotalPage();
            // An empty first page replaces the list with the no-data view.
            if (mPage == 1 && noticeNewsResult.getData().getList().size() <= 0) {
                rlNoDate.setVisibility(View.VISIBLE);
                rv_learning_library.setVisibility(View.GONE);
            } else {
                rlNoDate.setVisibility(View.GONE);
                rv_learning_library.setVisibility(View.VISIBLE);
                // Page 1 replaces the contents. The adapter is created only once and is afterwards
                // just notified, because it holds a reference to mngResult.
                if (mPage == 1) {
                    mngResult.clear();
                    mngResult.addAll(noticeNewsResult.getData().getList());
                    if (recyclerViewAdapter == null) {
                        recyclerViewAdapter = new RecyclerViewAdapter(LearningLibraryActivity.this, mngResult);
                        recyclerViewAdapter.setOnLoadUrlListener(LearningLibraryActivity.this);
                        rv_learning_library.setAdapter(recyclerViewAdapter);
                    } else {
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    mngResult.addAll(noticeNewsResult.getData().getList());
                    recyclerViewAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Undo the increment from onLoadmore so the same page is asked for again; e.g. a
            // failed page 3 sets mPage back to 2, and the next load-more requests 3 again.
            if (mPage > 1) {
                mPage--;
            }
            ToastUtil.showShortToast(noticeNewsResult.getMsg());
        }
    }


    @Override
    public void getDateDetail(NoticeNewsDetailResult noticeNewsDetailResult) {

    }


    @Override
    public void downLoad(final String name, final String url) {
        // Off Wi-Fi, the download runs only from the confirmation dialog's click listener; on
        // Wi-Fi it starts at once. Both paths then do the same work.
        if(!NetworkUtil.isWifi(LearningLibraryActivity.this)){
            DialogUtil.showLogDialog(LearningLibraryActivity.this, "提示", "当前非wifi环境，是否下载？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileDownloadUtils fileDownloadUtils = new FileDownloadUtils(LearningLibraryActivity.this);
                    Log.e("url========","http://203.0.113.10/"+url);
                    // The item's relative locationUrl is appended to a fixed server prefix. On
                    // success, the local path and the display name are passed to PDfViewActivity.
                    fileDownloadUtils.isExistenceFile("http://203.0.113.10/"+url, name, new FileDownloadUtils.FileDownloadListener() {
                        @Override
                        public void onSuccess(String filePath) {
                            Intent intent = new Intent(LearningLibraryActivity.this, PDfViewActivity.class);
                            intent.putExtra("name",name);
                            intent.putExtra("filePath",filePath);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(int reason, Throwable throwable) {

                        }
                    });

                }
            });
        }else {
            // Same request and viewer launch as the confirmed branch above, without asking first.
            FileDownloadUtils fileDownloadUtils = new FileDownloadUtils(LearningLibraryActivity.this);
            fileDownloadUtils.isExistenceFile("http://203.0.113.10/"+url, name, new FileDownloadUtils.FileDownloadListener() {
                @Override
                public void onSuccess(String filePath) {
                    Intent intent = new Intent(LearningLibraryActivity.this, PDfViewActivity.class);
                    intent.putExtra("name",name);
                    intent.putExtra("filePath",filePath);
                    startActivity(intent);
                }

                @Override
                public void onFailure(int reason, Throwable throwable) {

                }
            });
        }

    }

    private OkLoadUrlManager.DownloadCallBack downloadCallBackNew;

    private void loadUrl(String name, String url) {
        String pathname = MNUtils.getCachePath(LearningLibraryActivity.this);

        File file = new File(pathname, name);
        if (file.exists()) {
            show(file.getAbsolutePath());
        } else {
            //初始化progressbar
            pd6 = new ProgressDialog(this);
            pd6.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd6.setCancelable(true); // 设置是否可以通过点击Back键取消
            pd6.setCanceledOnTouchOutside(false); // 设置在点击Dialog外是否取消Dialog进度条
            pd6.setTitle("下载");
            pd6.setProgressNumberFormat("%1d kb/%2d kb");
            pd6.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    OkManager.with(LearningLibraryActivity.this).stop();
                }
            });
            //下载文件
            downloadCallBackNew = new OkLoadUrlManager.DownloadCallBack() {
                @Override
                public void onStart() {
                    pd6.show();
                }

                @Override
                public void onComplete(String path) {
                    show(path);
                    pd6.dismiss();
                }

                /**
                 * 下载过程中的回调，下载百分比等于 = currentSize*1.0/totalSize
                 * @param totalSize   文件总大小
                 * @param currentSize 文件当前大小
                 */
                @Override
                public void onLoading(long totalSize, long currentSize) {
                    DecimalFormat df = new DecimalFormat("#0.00");
                    double d = currentSize / (totalSize * 1.0);
                    String yy = df.format(d * 100);
                    yy = yy + "%";

                    pd6.setMax(((int) totalSize / 1024));
                    pd6.setProgress(((int) currentSize) / 1024);
                }

            };
            if (EasyPermissions.hasPermissions(LearningLibraryActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                OkLoadUrlManager.with(this).setApkName(name).setApkUrl("http://203.0.113.10:8097/market/ImageController/downloadFile?path="+url+"&fileName="+name).setCallBack(downloadCallBackNew).setThreadPool().start();
            } else {
                EasyPermissions.requestPermissions(LearningLibraryActivity.this, "", 1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        }
    }

    private void show(String cover) {
        try {
            Uri uri = null;
            File file = new File(cover);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(LearningLibraryActivity.this, "com.example.marketsynergy.FileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 系统默认的Action
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // 添加一个打开文件的flag
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (cover.contains(".pdf")) {
                intent.setDataAndType(uri, "application/pdf");

            } else if (cover.contains(".png") || cover.contains(".jpg")) {
                //设置数据和类型
                intent.setDataAndType(uri, "image/*");
            } else {
                intent.setDataAndType(uri, "application/msword");
            }
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast("请安装浏览pdf的软件");
            e.printStackTrace();
        }
    }


}
