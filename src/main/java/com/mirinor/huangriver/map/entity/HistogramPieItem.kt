package com.mirinor.huangriver.map.entity

/** One bar of the histograms: amount in 亿元 (as sent), label by business type (type 1) or department (type 2). */
class HistogramPieItem {
    var projectAmount: String? = null
    var type: Int = 0
    var businessTypeName: String? = null
    var deptName: String? = null
}
