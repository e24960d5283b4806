/*
 * Shows an AMap map of area markers whose level follows the zoom: below zoom 6 it asks
 * MapPresenter for province data (flag 1), otherwise for city data (flag 2), and the presenter
 * answers through getDataSuccess or getDataFail. getDataSuccess rebuilds every marker and keeps
 * markerList index-aligned with list, so a tapped marker can be traced back to its Area and opened
 * in one of two activities chosen by the stored role. Meanwhile MyAscyTask reads boundary points
 * from a raw resource into mlist on a worker thread. The fragment passes its lifecycle callbacks
 * on to the MapView, and initView must find the view before onActivityCreated reads the map from
 * it.
 */
package com.example.marketsynergy.special.map

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common.SpUtils
import app.common.UserKeys
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.example.marketsynergy.base.bean.Area
import com.example.marketsynergy.base.util.ToastManager
import com.example.marketsynergy.special.R
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Collections

class CountryMapFragment : Fragment(), MapContract.IView {
    /**
     * The presenter gets this fragment as its view, so its results come back through
     * getDataSuccess and getDataFail.
     */
    private val presenter = MapPresenter(this)
    
    private var mMapView: MapView? = null
    /**
     * Set in onActivityCreated; getDataSuccess and every listener use it, so it has to be assigned
     * before the presenter answers.
     */
    lateinit var aMap: AMap
    /**
     * The Areas from the last result; the entry at index i belongs to markerList[i].
     */
    private val list  = mutableListOf<Area>()
    private var role = 0          //用户角色
    
    /**
     * Starts at 1 to match the first zoom of 5, so the first camera stop does not fetch again.
     */
    private var flag = 1    // 1:省级数据 2:市级数据
    
    
    private val markerList = mutableListOf<Marker>()
    
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.special_fragment_map, container, false)
        initView(view)
        return view
    }
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The MapView needs onCreate with the saved state before its map is read.
        mMapView?.onCreate(savedInstanceState)
        aMap = mMapView!!.map
        aMap.setOnMapLongClickListener(object : AMap.OnMapLongClickListener{
            override fun onMapLongClick(lng: LatLng?) {
            }
        })
        // The camera and listeners are set up first; after that initData makes the first request
        // and the boundary task starts.
        initMap()
        initData()
        getProvinceLine()
    }
    
    private fun initView(view: View) {
        mMapView = view.findViewById(R.id.special_map)
    }
    
    private fun initData() {
        // Read from shared preferences with a default of 0; only roles 1 and 2 get project-count
        // markers and the summary screen.
        role = SpUtils.getInt(UserKeys.specialRoleKey, 0)
        println("role: $role")
        presenter.getMapDataAll(flag, role)
    }
    
    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }
    
    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView?.onSaveInstanceState(outState)
    }
    
    private fun initMap() {
        // 设置缩放级别
        val latLng = LatLng(30.609463, 114.244114)
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 5f))
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChangeFinish(position: CameraPosition?) {
                println("当前缩放级别：${position?.zoom}")
                // Examples: zoom 5.8 gives 1, zoom 7 gives 2, and a null position counts as -1,
                // which gives 1.
                val flag1 = if ((position?.zoom
                        ?: -1f) < 6) 1 else 2  // 缩放值小于6时显示省级数据，反之显示市级数据
                // Data is fetched again only when the level changes, so panning at the same level
                // does not start a new request.
                if (flag != flag1) {
                    println("当前地图显示数据级别切换为：$flag1")
                    flag = flag1
                    presenter.getMapDataAll(flag, role)
                }
                // 禁掉省界线的显示
                if (myAscyTask.status == AsyncTask.Status.FINISHED){
                    isShowProvice = false
                }
            }
    
            override fun onCameraChange(position: CameraPosition?) {
                //实时地图位置信息监听器
            }

        })

        aMap.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                // The tapped marker is found by its position, and the Area at that same index
                // supplies the extras.
                for (i in 0..markerList.size) {
                    if (marker == markerList[i]) {
                        val area = list[i]
                        val intent: Intent
                        // Roles 1 and 2 open the project summary, and every other role opens the
                        // normal city screen.
                        if (role == 1 || role == 2) {
                            intent = Intent(context, CityProjectSummaryActivity::class.java)
                            
                        } else {
                            intent = Intent(context, CityNormalActivity::class.java)
                        }
                        intent.putExtra("id", area.id)
                        intent.putExtra("areacode", area.areaCode)
                        intent.putExtra("parentid", area.parentId)
                        intent.putExtra("areaname", area.areaName)
                        intent.putExtra("country", "country")
                        startActivity(intent)
                        return true
                    }
                }
                // Returning true consumes the click even when no marker matched.
                return true
            }
        })
    }

    override fun getDataSuccess(list: List<Area>) {
        // The Area list, the marker list and the map are all cleared together so their indices
        // stay aligned.
        this.list.clear()
        markerList.clear()
        aMap.clear()
        this.list.addAll(list)
        // If the fragment is detached, the Areas are stored but no markers are drawn.
        if (context != null) {
            for (area in list) {
                val markerOption: MarkerOptions
                val view: View
                if (role == 1 || role == 2) {
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.special_item_map_marker_01, null)
                    view.findViewById<TextView>(R.id.tv_number).text =
                        area.projectNum.toString()
                } else {
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.special_item_map_marker_02, null)
                    // Shows the under-construction and completed counts on two lines.
                    view.findViewById<TextView>(R.id.tv_number).text =
                        "在建项目(${area.buildProject})\n建成项目(${area.becomeProject})"
                }
                markerOption = MarkerOptions()
                    .position(LatLng(area.latitude.toDouble(), area.longitude.toDouble()))
                    .icon(BitmapDescriptorFactory.fromView(view))
                val marker = aMap.addMarker(markerOption)
                markerList.add(marker)
            }
        }
    }

    override fun getDataFail(msg: String) {
        context?.let { ToastManager.toast(it, msg) }
    }


    //省界线数据
    private var mlist: MutableList<LatLng>? = null

    private fun getProvinceLine() {
        // An AsyncTask can run only once, so the PENDING check keeps a second call from throwing.
        if (myAscyTask.status == AsyncTask.Status.PENDING) myAscyTask.execute()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Setting isDestroy lets the worker loop stop at its next line even while it is still
        // reading.
        myAscyTask.cancel(true)
        mMapView!!.onDestroy()
        mMapView = null
        isDestroy = true
        mlist!!.clear()
    }

    val myAscyTask = MyAscyTask()

    /**
     * Checked on every line read in doInBackground.
     */
    internal var isDestroy = false
    private var isShowProvice = false

    inner class MyAscyTask : AsyncTask<String, Any, List<*>>() {

        override fun onPreExecute() {
            super.onPreExecute()
            // The list is created on the main thread and filled on the worker thread, so it is
            // wrapped as synchronized.
            mlist = Collections.synchronizedList(ArrayList())
        }

        override fun doInBackground(vararg params: String): List<*>? {
            //读取本地raw资源文件值 并且转经纬度抓取
            var reader: BufferedReader
            var line: String?
            var `is`: InputStream? = null
            try {
                // With no activity, the method returns the list while it is still empty.
                `is` = (activity ?: return mlist).resources.openRawResource(R.raw.point4)
                reader = BufferedReader(InputStreamReader(`is`!!))
                line = reader.readLine()
                while (line != null) {
                    if (isDestroy) {
                        return null
                    }
                    // Trailing empty fields are dropped; the line "114.2, 30.6" gives longitude
                    // 114.2 from args[0] and latitude 30.6 from args[1].
                    val args = line.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val lat = args[1].trim { it <= ' ' }.toDouble()
                    val lon = args[0].trim { it <= ' ' }.toDouble()
                    val latLng = LatLng(lat, lon, false)
                    val m = reader.readLine()

                    mlist!!.add(latLng)

                    line = m
                }
            } catch (e: IOException) {
                // After a read error, the points read so far stay in mlist and are returned.
                e.printStackTrace()
            } finally {
                try {
                    `is`?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }


            return mlist
        }

        /**
         * Nothing is done with the result here; the points stay available through mlist.
         */
        override fun onPostExecute(objects: List<*>) {
            super.onPostExecute(objects)
        }
    }

}
