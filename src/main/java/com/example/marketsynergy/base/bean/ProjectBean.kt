package com.example.marketsynergy.base.bean

/**
 * One row of a project list. businessTypePath is "businessType->field"; area is province and city
 * joined.
 */
data class ProjectBean(
    var id: String,
    var name: String,
    var depName: String,
    var startDate: String,
    var endDate: String,
    var signDate: String,
    var completeDate: String,
    var amount: Double,
    var progress: String,
    var businessTypePath: String,
    var unit: String,
    var area: String,
    var contact: String,
    var phone: String,
    var typeName: String,
    var businessType: String,
    var field: String,
    var describe: String
)
