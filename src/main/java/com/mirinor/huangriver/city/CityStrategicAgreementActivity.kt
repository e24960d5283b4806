package com.mirinor.huangriver.city

import android.widget.ImageView
import android.widget.TextView
import com.example.marketsynergy.base.mvp.BaseActivity
import com.mirinor.huangriver.R

/** Strategic cooperation agreements of a city (extra "areacode"): the screen with its title. */
class CityStrategicAgreementActivity : BaseActivity() {
    override fun getContentView(): Int = R.layout.huangriver_activity_area_page

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "战略合作协议"
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }
}
