package com.mirinor.huangriver.map

import android.widget.ImageView
import android.widget.TextView
import com.example.marketsynergy.base.mvp.BaseActivity
import com.mirinor.huangriver.R

/** Project schedule of an area (extras "areaCode", "areaName", "parentId"): the screen with its title. */
class ProjectScheduleActivity : BaseActivity() {
    override fun getContentView(): Int = R.layout.huangriver_activity_area_page

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "${intent.getStringExtra("areaName") ?: ""}项目进度"
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }
}
