package com.mirinor.huangriver.map

/** A company or business type offered as a project-list filter. */
data class BusinessTypeBean(val id: Int, val name: String)
