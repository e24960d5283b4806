package com.mirinor.huangriver.map

/** A contact person of a project. */
data class ProjectDetailBean(val locationUrl: String, val name: String, val duties: String?, val depName: String, val phone: String)
