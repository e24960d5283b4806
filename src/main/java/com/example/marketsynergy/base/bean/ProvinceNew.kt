/*
 * The same province shape with Int ids and CityNew children.
 */
package com.example.marketsynergy.base.bean

data class ProvinceNew(
    var id: Int,
    var areaCode: String,
    var areaName: String,
    var parentId: Int,
    var childrens: MutableList<CityNew>?
)
