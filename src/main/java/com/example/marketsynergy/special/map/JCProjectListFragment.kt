package com.example.marketsynergy.special.map

/**
 * Tab "建成项目" of CityNormalActivity: the area's completed projects (status 4).
 */
class JCProjectListFragment : ZJProjectListFragment() {
    override val status = 4
}
