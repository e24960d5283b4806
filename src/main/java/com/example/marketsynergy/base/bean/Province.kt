/*
 * One province row whose childrens list holds its City rows.
 */
package com.example.marketsynergy.base.bean

data class Province(
    var id: String,
    var areaCode: String,
    var areaName: String,
    var parentId: String,
    var childrens: MutableList<City>?
)
