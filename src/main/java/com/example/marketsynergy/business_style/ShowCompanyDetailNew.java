/*
 * Shows a company's detail picture from the app assets in a BigImageView and lets the user pick
 * one of the company's documents to open in BusinessIntroduceWebActivity. initView reads the
 * company id and the document list from the intent and copies the document names into iamgeLists
 * for the picker. initDate then chooses the asset image by that id, so it depends on initView
 * having run first. The picker gets this activity as its DistanceListener, and
 * getDistanceY(String) finds a document by name and opens its URL, asking first unless the
 * reported network type is 1.
 */
package com.example.marketsynergy.business_style;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.common.BigImageView;
import app.common.DeviceInfo;
import app.common.DialogUtil;
import app.common.PickerManager;
import app.common.ToastUtil;
import zjn.com.net.model.response.BusinessCompanyListResult;

public class ShowCompanyDetailNew extends MyBaseActivity implements BigImageView.OnImageScrollListener, PickerManager.DistanceListener {


    private TextView tv_common_title;
    private TextView tv_common_title_back;

    /**
     * Registered with this activity as its listener in initView and shown from the more button.
     */
    private PickerManager pvOptions = new PickerManager();
    private BigImageView iv_show_company_detail1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_company_detail_new;
    }

    private ImageView iv_more_book;
    private int id;

    @Override
    public void initView() {
        pvOptions.setDistanceListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Defaults to 0 when the extra is missing, and 0 matches no asset branch in initDate.
        id = getIntent().getIntExtra("id", 0);
        // Null when the extra is absent, which the checks below and in getDistanceY allow for.
        iamgeList = (ArrayList<BusinessCompanyListResult.DataBean.ListBean.PdfListBean>) getIntent().getSerializableExtra("iamgeList");
        if (iamgeList != null && iamgeList.size() > 0) {
            for (int i = 0; i < iamgeList.size(); i++) {
                // Only the names go to the picker; the full entries stay in iamgeList so the URL
                // can be looked up by name later.
                iamgeLists.add(iamgeList.get(i).getPdfName());
            }


        }

        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        tv_common_title_back = (TextView) findViewById(R.id.tv_common_title_back);
        iv_more_book = (ImageView) findViewById(R.id.iv_more_book);
        iv_more_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no documents, a short toast is shown instead of the picker.
                if (iamgeLists != null && iamgeLists.size() > 0) {
                    hintRoftInput();
                    pvOptions.showPickerWithCallback(ShowCompanyDetailNew.this, iamgeLists, null, "详细信息");
                    pvOptions.show();
                } else {
                    ToastUtil.showShortToast("没有更多的详情信息");
                }


            }
        });
        tv_common_title.setText("公司详情");
        tv_common_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //显示asset
        iv_show_company_detail1 = (BigImageView) findViewById(R.id.iv_show_company_detail);
        iv_show_company_detail1.setOnImageScrollListener(this);


    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initDate() {

        InputStream is = null;
        try {
            // Each known id selects one bundled image; for any other id the stream stays null and
            // setImage is called with null.
            if (id == 9) {
                is = getAssets().open("show_company.jpg");
            } else if (id == 35) {
                is = getAssets().open("show_company_zbsyb.jpg");
            } else if (id == 33) {
                is = getAssets().open("show_company_xaqyjd.jpg");
            } else if (id == 34) {
                is = getAssets().open("show_company_tshb.jpg");
            } else if (id == 10) {
                is = getAssets().open("show_company_lhtrhb.jpg");
            } else if (id == 143) {
                is = getAssets().open("show_company_zshb.jpg");
            } else if (id == 141) {
                is = getAssets().open("show_company_qyly.jpg");
            } else if (id == 142) {
                is = getAssets().open("show_company_qydr.jpg");
            } else if (id == 92) {
                is = getAssets().open("show_company_zhzb.jpg");
            }

            // The stream is closed in finally right after this returns, so setImage has to read
            // what it needs during the call.
            iv_show_company_detail1.setImage(is);

        } catch (IOException e) {
            // A missing or unreadable asset ends here: the error is printed and no image is set.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The scroll distance is not used.
     */
    @Override
    public void getDistanceY(float distanceY) {


    }

    /**
     * Document entries from the intent; the names in iamgeLists follow the same order.
     */
    private ArrayList<BusinessCompanyListResult.DataBean.ListBean.PdfListBean> iamgeList;
    private ArrayList<String> iamgeLists = new ArrayList<>();


    @Override
    public void getDistanceY(final String iamgeName) {

        // When the reported network type is 1 the document opens at once; for any other value a
        // dialog is shown first and only its click listener opens it.
        if (DeviceInfo.getInstance().getNetworkType() == 1) {

            if (iamgeList != null && iamgeList.size() > 0) {

                for (int i = 0; i < iamgeList.size(); i++) {

                    // Matching is by name, so each entry whose name equals iamgeName starts its
                    // own activity, and a name with no match opens nothing.
                    if(iamgeList.get(i).getPdfName().equals(iamgeName)){
                        Intent intent = new Intent(ShowCompanyDetailNew.this, BusinessIntroduceWebActivity.class);
                        intent.putExtra("name", iamgeName);
                        intent.putExtra("url", iamgeList.get(i).getPdfUrl());
                        startActivity(intent);
                    }

                }
            }
        } else {
            DialogUtil.showLogDialog(ShowCompanyDetailNew.this, "提示", "文件内容过大，是否使用移动网络继续查看？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iamgeList != null && iamgeList.size() > 0) {

                        for (int i = 0; i < iamgeList.size(); i++) {

                            // Same lookup as the direct path, run only after the dialog is
                            // clicked.
                            if(iamgeList.get(i).getPdfName().equals(iamgeName)){
                                Intent intent = new Intent(ShowCompanyDetailNew.this, BusinessIntroduceWebActivity.class);
                                intent.putExtra("name", iamgeName);
                                intent.putExtra("url", iamgeList.get(i).getPdfUrl());
                                startActivity(intent);
                            }

                        }
                    }
                }
            });
        }

    }
}
