package com.example.marketsynergy.special.map.chart_fragment

/**
 * One slice of the type-proportion pie: a business type with its project count, amount (亿元) and companies.
 */
data class StatisticsBean(val businessTypeName: String, val projectCount: Int, val projectAmount: Double, val deptName: String)
