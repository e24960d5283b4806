/*
 * Holds one city row; all fields are nullable and default to null.
 */
package com.example.marketsynergy.base.bean

data class City(
    var id: String? = null,
    var areaCode: String? = null,
    var areaName: String? = null,
    var parentId: String? = null
)
