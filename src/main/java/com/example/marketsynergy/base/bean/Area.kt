package com.example.marketsynergy.base.bean

/**
 * One map area with its project counts; longitude and latitude are decimal degrees as text.
 */
class Area {
    var id: String? = null
    var areaCode: String? = null
    var areaName: String? = null
    var parentId: String? = null
    var projectNum: Int = 0
    var buildProject: Int = 0
    var becomeProject: Int = 0
    var longitude: String = ""
    var latitude: String = ""
}
