/*
 * Defines how the news screen and its presenter talk: the presenter loads a page, and the view
 * gets both lists or a message.
 */
package com.example.marketsynergy.special.news

import com.example.marketsynergy.base.bean.NewsBean
import com.example.marketsynergy.base.bean.RotationChartBean

class NewsContract {
    interface IView{
        fun getDataSuccess(rotationChartList: List<RotationChartBean>, newsList: List<NewsBean>)
        fun getDataFail(msg: String)

    }
    interface IPresenter{
        fun getData(pageSize:Int)
    }

}
