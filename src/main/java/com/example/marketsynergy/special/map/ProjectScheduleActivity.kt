/*
 * Fills the shared record list with each project's progress for the area. The list URL carries the
 * area code and parent id from the intent. Each JSON item becomes a Record of name, update date
 * and progress.
 */
package com.example.marketsynergy.special.map

import com.alibaba.fastjson.JSONObject
import com.example.marketsynergy.special.city.Record
import com.example.marketsynergy.special.city.RecordListActivity
import zjn.com.net.ApiUrls

/**
 * 项目进度: the progress of the area's projects (extras "areaCode", "areaName", "parentId").
 */
class ProjectScheduleActivity : RecordListActivity() {

    override fun title(): String = "${intent.getStringExtra("areaName") ?: ""}项目进度"

    /**
     * A missing extra leaves its query value empty instead of the text null, e.g.
     * areaCode=&parentId=.
     */
    override fun url(): String =
        "${ApiUrls.PROGRESS_LIST}?areaCode=${intent.getStringExtra("areaCode") ?: ""}&parentId=${intent.getStringExtra("parentId") ?: ""}"

    /**
     * A missing name shows "-"; a missing date or progress shows empty text.
     */
    override fun toRecord(item: JSONObject): Record =
        Record(item.getString("projectName") ?: "-", item.getString("updateDate") ?: "", item.getString("progress") ?: "")
}
