package com.example.marketsynergy.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 类<code>{@link WXEntryActivity}</code>
 * @description 微信绑定Activity类,将此Activity放在wxapi文件夹下
 */
public class WXEntryActivity extends WXCallbackActivity {}
