package com.example.marketsynergy.special.map

internal const val AREA_TYPE = "areaType"
// TYPE 详细分类 or 企业
internal const val TYPE = "type"
/**
 * Values stored under TYPE; TYPE_UNKNOWN (0) means neither detail type nor company.
 */
internal const val TYPE_DETAIL_TYPE = 1
internal const val TYPE_COMPANY = 2
internal const val TYPE_UNKNOWN = 0
internal const val AREA_CODE = "areaCode"
internal const val SCREEN_TIME = "screenTime"
internal const val PROJECT_TYPE = "project_type"
