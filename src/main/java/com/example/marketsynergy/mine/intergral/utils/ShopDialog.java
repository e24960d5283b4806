/*
 * Shows a bottom dialog in which the user picks a quantity and enters an address to exchange a
 * goods item, then hands the choice to a listener as a ShopInfoRequest. One shared instance is
 * reached through getInstance, which also replaces the static context on each call. That context
 * must be an Activity, and setOnShopListener must be called before the user confirms. Inside
 * showShopDialog, the text watcher and the plus and minus buttons keep countNum and the quantity
 * field in step. The quantity is kept between 1 and the item's remaining stock.
 */
package com.example.marketsynergy.mine.intergral.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.marketsynergy.R;

import java.util.HashMap;

import app.common.ContainsEmojiEditText;
import app.common.RoundedCornersTransformation;
import app.common.ToastUtil;
import zjn.com.net.model.request.ShopInfoRequest;
import zjn.com.net.model.response.GoodsDetailResult;

public class ShopDialog {

    /**
     * The one shared instance; it is created lazily in getInstance.
     */
    private static ShopDialog shopDialog;
    /**
     * Static context overwritten by every getInstance call, so a dialog is built on the context of
     * the latest caller.
     */
    private static Context mContext;
    /**
     * The quantity the +/− buttons step from. It lives on the shared instance and is reset to 1
     * whenever a dialog is shown.
     */
    private int countNum = 1;

    private HashMap<Integer, String> map;
    private ShopDialog.OnShopListener onShopListener;

    public static ShopDialog getInstance(Context context) {
        mContext = context;
        // The null check runs again under the class lock so that two callers racing past the first
        // check still produce a single instance.
        if (shopDialog == null) {
            synchronized (ShopDialog.class) {
                if (shopDialog == null) {
                    shopDialog = new ShopDialog();
                }
            }
        }
        return shopDialog;
    }

    /*获取兑换物品信息的回调 */
    public void setOnShopListener(ShopDialog.OnShopListener onShopListener) {
        this.onShopListener = onShopListener;
    }

    public interface OnShopListener {
        void getShopInfo(ShopInfoRequest shopInfoRequest);
    }

    public void showShopDialog(final GoodsDetailResult goodsDetailResult) {
        countNum = 1;
        // A new Dialog is built on each call; only the listener and countNum carry over through
        // the shared instance.
        final Dialog mDialog = new Dialog(mContext, R.style.DialogWindowStyle_Shop_bg);
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.shop_dialog,
                        (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content), false);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.DialogWindowStyle);
        //去掉默认背景
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window fills the screen's width and
        // height.
        int[] arr = new int[]{-1, -1};
        params.width = arr[0];
        params.height = arr[1];
        window.setAttributes(params);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }


        ImageView iv_image = view.findViewById(R.id.iv_image);
        // Shows the first attachment's image, so the attachment list has to hold at least one
        // entry.
        Glide.with(mContext).load("http://203.0.113.10/" + goodsDetailResult.getData().getAttachmentList().get(0).getLocationUrl())
                .transform(new RoundedCornersTransformation(mContext, 0)).into(iv_image);
        final TextView tv_money = view.findViewById(R.id.tv_money);
        final ContainsEmojiEditText ceet_shop_address = view.findViewById(R.id.ceet_shop_address);
        TextView tv_leave_number = view.findViewById(R.id.tv_leave_number);
        LinearLayout ll_close = view.findViewById(R.id.ll_close);
        final RecyclerView recycler_view = view.findViewById(R.id.recycler_view);
        final ImageView iv_sub = view.findViewById(R.id.iv_sub);
        final EditText et_good_num = view.findViewById(R.id.et_good_num);
        ImageView iv_add = view.findViewById(R.id.iv_add);
        Button btn_sure = view.findViewById(R.id.btn_sure);

        // Remaining stock, used as the upper bound for the quantity in the watcher, the plus
        // button and the confirm check.
        final int sum = goodsDetailResult.getData().getSurplusNum();
        // Price shown with two decimals; for example 12.5 shows as "¥ 12.50".
        tv_money.setText("¥ " + BigDecimalUtils.toDecimal(goodsDetailResult.getData().getPrice(), 2));
        tv_leave_number.setText("库存" + goodsDetailResult.getData().getSurplusNum() + "件");
        et_good_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Cuts a leading zero that is not followed by a dot: "05" becomes "0", which
                // re-enters the watcher, falls under 1 and is replaced by "1".
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                    et_good_num.setText(s.subSequence(0, 1));
                    et_good_num.setSelection(1);
                    return;
                }
                if (s.length() > 0) {
                    if (Integer.parseInt(s.toString().trim()) > sum) {
                        countNum = 1;
                        // Skips setText when the field already reads "1"; with a stock of 0 the
                        // new "1" would exceed the stock again and re-enter the watcher endlessly.
                        if (!s.toString().trim().equals("1")) {
                            et_good_num.setText(1 + "");
                        }
                        ToastUtil.showToast("不能再加啦!");
                    } else if (Integer.parseInt(s.toString().trim()) < 1) {
                        countNum = 1;
                        // This setText re-enters the watcher with "1", which takes the last branch
                        // and keeps countNum at 1.
                        et_good_num.setText(1 + "");
                        ToastUtil.showToast("不能再减啦!");
                    } else {
                        // Stores a valid typed value so the plus and minus buttons continue from
                        // it.
                        countNum = Integer.parseInt(s.toString().trim());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the quantity when the dialog is closed with the close button.
                countNum = 1;
                mDialog.dismiss();
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a stock of 3 and countNum at 3, the button only shows a toast; otherwise
                // the new text also passes through the watcher, which keeps countNum the same.
                if (countNum < sum) {
                    countNum++;
                    et_good_num.setText(countNum + "");
                } else {
                    ToastUtil.showToast("不能再加啦!");
                }
            }
        });
        iv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 1; from 2 a tap gives 1, and a further tap only shows a toast.
                if (countNum > 1) {
                    countNum--;
                    et_good_num.setText(countNum + "");
                } else {
                    ToastUtil.showToast("不能再减啦!");
                }
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An address is required; an empty field only shows a toast and leaves the dialog
                // open.
                if (!ceet_shop_address.getText().toString().isEmpty()) {
                    // Checks the stock again, and fills an empty field with 1, before the quantity is read for the request.
                    if (et_good_num.getText().toString().trim().isEmpty() || sum < Integer.parseInt(et_good_num.getText().toString().trim())) {
                        et_good_num.setText(1 + "");
                    }
                    mDialog.dismiss();
                    ShopInfoRequest shopInfoRequest = new ShopInfoRequest();
                    shopInfoRequest.setExchangeAddress(ceet_shop_address.getText().toString());
                    shopInfoRequest.setExchangeItems(goodsDetailResult.getData().getId());
                    // Read after the check above, so the quantity is at least a number no greater
                    // than the stock.
                    shopInfoRequest.setExchangeNum(Integer.parseInt(et_good_num.getText().toString().trim()));
                    // Calls the listener directly, so setOnShopListener must have been called
                    // before the user confirms.
                    onShopListener.getShopInfo(shopInfoRequest);
                } else {
                    ToastUtil.showToast("请填写收货地址!");
                }
            }
        });
    }
}
