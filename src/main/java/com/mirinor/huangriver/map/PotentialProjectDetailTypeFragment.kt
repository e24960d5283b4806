package com.mirinor.huangriver.map

//潜在项目 详细类型
const val TYPE_DETAIL_TYPE = 0x01
//潜在项目 公司
const val TYPE_COMPANY = 0x02

/**
 * Bundle argument keys for the fragments built in ChartActivity.
 */
const val TYPE = "type"
const val AREA_CODE = "areaCode"
const val AREA_TYPE = "areaType"
const val PROJECT_TYPE = "project_type"
const val SCREEN_TIME = "screenTime"
const val TYPE_UNKNOWN = 0x00
