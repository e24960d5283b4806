package com.example.marketsynergy.special.map

/** A contact person of a project: photo path, name, duties, company and phone. */
data class ProjectDetailBean(val locationUrl: String, val name: String, val duties: String?, val depName: String, val phone: String)
