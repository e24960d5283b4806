package com.example.marketsynergy.special.map

/** A company or business type offered by the project-list filters. */
data class BusinessTypeBean(val id: Int, val name: String)
