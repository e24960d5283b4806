/*
 * Fills RecordListActivity with the city's past events. The address carries the areaCode extra,
 * empty when absent, and each item maps title, eventDate and content, with - for a missing title.
 */
package com.example.marketsynergy.special.city

import com.alibaba.fastjson.JSONObject
import zjn.com.net.ApiUrls

/**
 * 历史合作: the city's past cooperation events (extra "areaCode").
 */
class CityHistoryActivity : RecordListActivity() {

    override fun title(): String = "历史合作"

    override fun url(): String = "${ApiUrls.LARGE_EVENT_LIST}?areaCode=${intent.getStringExtra("areaCode") ?: ""}"

    override fun toRecord(item: JSONObject): Record =
        Record(item.getString("title") ?: "-", item.getString("eventDate") ?: "", item.getString("content") ?: "")
}
