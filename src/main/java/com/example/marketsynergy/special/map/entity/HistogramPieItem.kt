package com.example.marketsynergy.special.map.entity

/**
 * One bar of the histogram: the amount (亿元, as text) of a business type (type 1) or of a company (type 2).
 */
class HistogramPieItem {
    var projectAmount: String? = null
    var type: Int = 0
    var businessTypeName: String? = null
    var deptName: String? = null
}
