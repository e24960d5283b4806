package com.example.marketsynergy.special.map

import com.example.marketsynergy.base.bean.Area

class MapContract {
    interface IView {
        fun getDataSuccess(list: List<Area>)
        fun getDataFail(msg: String)
    }

    interface IPresenter {
        /** flag 1 provinces, 2 cities; role picks Senior (1, 2) or Ordinary statistics. */
        fun getMapData(flag: Int, role: Int)

        /** The same over the whole country. */
        fun getMapDataAll(flag: Int, role: Int)
    }
}
