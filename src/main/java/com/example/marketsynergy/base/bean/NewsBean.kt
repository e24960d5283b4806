package com.example.marketsynergy.base.bean

/**
 * One riverside news item as the server lists it (parsed by fastjson, so every field has a default).
 */
class NewsBean {
    var id: String? = null
    var esId: String? = null
    var title: String? = null
    var source: String? = null
    var html: String? = null
    var pubDate: String? = null
    var style: String? = null
    var imageList: List<String>? = null
}
