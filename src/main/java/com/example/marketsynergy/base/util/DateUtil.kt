/*
 * Formats millisecond timestamps into text using SimpleDateFormat with the device's default locale
 * and time zone, and tells whether a timestamp falls on the current day. The pattern constants are
 * passed to formatDate, which getCurrentDate calls with the present time.
 */
@file:JvmName("DateUtil")

package com.example.marketsynergy.base.util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 日期格式工具类
 */
const val DATE_PATTERN_01 = "yyyyMMddHHmmssSSS"
const val DATE_PATTERN_02 = "yyyy-MM-dd HH:mm:ss:SSS"
const val DATE_PATTERN_03 = "HH:mm:ss"
const val DATE_PATTERN_04 = "yyyy-MM-dd HH:mm:ss"
const val DATE_PATTERN_05 = "yyyy-MM-dd"
const val DATE_PATTERN_06 = "yyyy年MM月dd号"
const val DATE_PATTERN_07 = "MM-dd HH:mm"
const val DATE_PATTERN_DEFAULT = DATE_PATTERN_04//"yyyy-MM-dd HH:mm:ss"

/**
 * 获取系统当前时间(以指定[pattern]格式化字符串)
 * @param pattern 日期格式
 */
fun getCurrentDate(pattern: String = DATE_PATTERN_DEFAULT) = formatDate(pattern = pattern)

/**
 * 格式化系统时间([time], [pattern]: 指定日期格式)
 * @param time
 * @param pattern 日期格式
 */
fun formatDate(time: Long = System.currentTimeMillis(), pattern: String = DATE_PATTERN_DEFAULT): String {
    // A new formatter is built on each call, so callers share no formatter state, and the Long is
    // read as epoch milliseconds.
    return SimpleDateFormat(pattern, Locale.getDefault()).format(time)
}

fun isToday(date: Long): Boolean {
    val today = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(System.currentTimeMillis())

    val targetTime = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date)

    // Equal strings mean the same calendar day: 00:05 and 23:55 on one day give the same yyyyMMdd
    // text, while any time on the day before gives different text.
    return today == targetTime
}
