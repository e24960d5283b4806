package com.mirinor.huangriver.map

import com.example.marketsynergy.base.bean.Area

/** View and presenter of the Yellow River map tab (MapFragment, MapPresenter). */
class MapContract {
    interface IView {
        fun getDataSuccess(list: List<Area>)
        fun getDataFail(msg: String)
    }

    interface IPresenter {
        fun getMapData(flag: Int, role: Int)
    }
}
