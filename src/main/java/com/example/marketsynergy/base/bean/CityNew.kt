/*
 * One city with Int id and parent id and non-null text.
 */
package com.example.marketsynergy.base.bean

data class CityNew(var id: Int, var areaCode: String, var areaName: String, var parentId: Int)
