package com.mirinor.huangriver.map.chart_fragment

/** One slice of the pie: a business type with its project count and amount. */
data class StatisticsBean(val businessTypeName: String, val projectCount: Int, val projectAmount: Double, val deptName: String)
