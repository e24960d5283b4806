package com.mirinor.huangriver.map

/** Built projects (status 4) of the area in the arguments; same list as ZJProjectListFragment. */
class JCProjectListFragment : ZJProjectListFragment() {
    override val status = 4
}
