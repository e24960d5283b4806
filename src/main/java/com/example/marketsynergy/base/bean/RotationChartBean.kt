package com.example.marketsynergy.base.bean

/**
 * One carousel item of the riverside news tab: its image and the news it opens.
 */
class RotationChartBean {
    var id: String? = null
    var esId: String? = null
    var title: String? = null
    var source: String? = null
    var html: String? = null
    var imageUrl: String? = null
}
