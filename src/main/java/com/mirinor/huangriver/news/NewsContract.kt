/*
 * Defines the contract for the news screen: the presenter loads a page by size, and the view
 * receives both lists or a message.
 */
package com.mirinor.huangriver.news

import com.example.marketsynergy.base.bean.NewsBean
import com.example.marketsynergy.base.bean.RotationChartBean

class NewsContract {
    interface IView {
        fun getDataSuccess(rotationChartList: List<RotationChartBean>, newsList: List<NewsBean>)
        fun getDataFail(msg: String)
    }

    interface IPresenter {
        fun getData(pageSize: Int)

    }
}
