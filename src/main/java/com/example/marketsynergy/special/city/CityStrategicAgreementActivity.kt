/*
 * Fills RecordListActivity with strategic agreements. The extra is read under the key areacode and
 * sent as areaCode, and each item maps title, signDate and content, with - for a missing title.
 */
package com.example.marketsynergy.special.city

import com.alibaba.fastjson.JSONObject
import zjn.com.net.ApiUrls

/**
 * 战略合作协议: the strategic cooperation agreements signed for the city (extra "areacode").
 */
class CityStrategicAgreementActivity : RecordListActivity() {

    override fun title(): String = "战略合作协议"

    override fun url(): String = "${ApiUrls.STRATEGIC_AGREEMENT_LIST}?areaCode=${intent.getStringExtra("areacode") ?: ""}"

    override fun toRecord(item: JSONObject): Record =
        Record(item.getString("title") ?: "-", item.getString("signDate") ?: "", item.getString("content") ?: "")
}
