/*
 * Builds a two-level province and city picker from a bundled JSON asset and opens a detail screen
 * for the tapped city. The asset is parsed once into a flat array and then grouped in two passes.
 * Entries whose parentid is "-1" become provinces, and every entry whose parentid matches a
 * province id becomes one of that province's cities. The grouped list is then turned into one
 * inflated row per province, each holding a flow of tappable city labels.
 */
package com.mirinor.huangriver.city

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.marketsynergy.base.bean.City
import com.example.marketsynergy.base.bean.Province
import com.example.marketsynergy.base.util.getAssetsFile
import com.google.android.material.internal.FlowLayout
import com.google.gson.JsonParser
import com.mirinor.huangriver.R
import java.util.ArrayList

class CityFragment:Fragment(){

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.huangriver_fragment_city, container,false)
        initView(view)
        return view
    }

    private fun initView(view: View) {
        val root: LinearLayout = view.findViewById(R.id.root)
        val provinceList: ArrayList<Province> = ArrayList()
        // The fragment must be attached here, since the context is forced non-null. Every entry
        // must also carry id, areacode, areaname and parentid, each read as a string.
        val assetsFile = getAssetsFile(getContext()!!,"HuangCityList.json")
        val parser = JsonParser()
        val jsonArray = parser.parse(assetsFile).asJsonArray

//        加入省
        for (jsonElement in jsonArray) {
            val jsonObject = jsonElement.asJsonObject
            if (jsonObject.get("parentid").asString == "-1") {
                provinceList.add(Province(jsonObject.get("id").asString,
                    jsonObject.get("areacode").asString,
                    jsonObject.get("areaname").asString,
                    jsonObject.get("parentid").asString,
                    null))
            }
        }

//        加入市
        for (province in provinceList) {
            province.childrens = ArrayList()
            // Each province rescans the whole array, so P provinces and N entries cost P times N
            // lookups. For example, an entry with parentid "37" lands under the province whose id
            // is "37". Entries nested under a city are never shown.
            for (jsonElement in jsonArray) {
                val jsonObject = jsonElement.asJsonObject
                if (jsonObject.get("parentid").asString == province.id)
                {
                    province.childrens!!.add(City(jsonObject.get("id").asString,
                        jsonObject.get("areacode").asString,
                        jsonObject.get("areaname").asString,
                        jsonObject.get("parentid").asString))
                }
            }
        }

        for (province in provinceList) {
            val provinceView = LayoutInflater.from(context).inflate(R.layout.special_item_province, null)
            val tvProvince: TextView = provinceView.findViewById(R.id.tv_province)
            tvProvince.text = province.areaName
            // Fake bold draws the province name heavier without needing a bold font.
            tvProvince.paint.isFakeBoldText = true
            val fl: FlowLayout = provinceView.findViewById(R.id.fl)
            province.childrens?.forEach { city ->
                val cityView = LayoutInflater.from(context).inflate(R.layout.special_item_city,null)
                val tvCity: TextView = cityView.findViewById(R.id.tv_city)
                tvCity.text = city.areaName
                // The detail screen receives the city's four fields as string extras under the
                // keys id, areaName, areaCode and parentId.
                tvCity.setOnClickListener {
                    val intent = Intent(getContext(),CityDetailActivity::class.java)
                    intent.putExtra("id",city.id)
                    intent.putExtra("areaName",city.areaName)
                    intent.putExtra("areaCode",city.areaCode)
                    intent.putExtra("parentId",city.parentId)
                    startActivity(intent)
                }
                fl.addView(cityView)
            }
            root.addView(provinceView)
        }


    }
}
