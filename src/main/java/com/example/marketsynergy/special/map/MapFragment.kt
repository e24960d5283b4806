/*
 * Shows areas as markers on an AMap map and overlays an outline read from a raw resource of
 * coordinates. onActivityCreated sets up the map, asks MapPresenter for area data with a level
 * flag and the stored role, and starts MyAscyTask to load the outline points into mlist. The
 * presenter answers through getDataSuccess or getDataFail. Each finished camera move recomputes
 * the level from the zoom, refetches when the level changes, and once the points are loaded
 * redraws or removes the outline through drawLine and showPolygon. list and markerList are kept in
 * the same order so a tapped marker maps to its Area.
 */
package com.example.marketsynergy.special.map

import android.content.Intent
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.example.marketsynergy.base.bean.Area
import com.example.marketsynergy.base.util.ToastManager
import com.example.marketsynergy.special.R

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Collections

import app.common.SpUtils
import app.common.UserKeys

class MapFragment:Fragment(),MapContract.IView {

    private val presenter=MapPresenter(this)
    lateinit var aMap: AMap
    private val list=mutableListOf<Area>()
    /**
     * Data level sent to the presenter: 1 below zoom 6, 2 from zoom 6 up; it starts at 1 to match
     * the initial zoom of 5.
     */
    private var flag=1
    /**
     * Holds markers in the same order as list, so index i of one matches index i of the other.
     */
    private val markerList = mutableListOf<Marker>()
    private var role=0
    var myAscyTask= MyAscyTask()
    internal var polylineOption: PolylineOptions? = null
    /**
     * Set to "2" after the first outline draw, so only that draw waits 500 ms before posting to
     * the map.
     */
    private var isFirstIn = "1"
    /**
     * Outline points are filled on the task's background thread and read on the main thread, hence
     * the synchronized list created in onPreExecute.
     */
    private var mlist: MutableList<LatLng>? = null
    /**
     * Guard in drawLine; it is cleared before each redraw so showPolygon runs again.
     */
    private var isShowProvice = false
    /**
     * True while the outline polyline and polygon are on the map; showPolygon adds them only when
     * it is false, and getDataSuccess re-adds them after clearing the map.
     */
    private var isFirst = false
    private var currZoom = 0f
    internal var isDestroy = false
    private var mMapView:MapView?=null
    private var polyline: Polyline? = null
    private var polygonOptions: PolygonOptions? = null
    private var polygon: Polygon? = null
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.special_fragment_map, container, false)
        initView(view)
       return view
   }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mMapView?.onCreate(savedInstanceState)
        aMap = mMapView?.map!!
        aMap.setOnMapLongClickListener(object : AMap.OnMapLongClickListener{
            override fun onMapLongClick(latLng: LatLng) {
            }
        })
        initMap()
        initData()
        // An AsyncTask instance can be executed only once, so getProvinceLine replaces a used
        // myAscyTask.
        getProvinceLine()
    }


    private fun initView(view: View) {
        mMapView=view.findViewById(R.id.special_map)

    }
    
    private fun initData() {
        // Role 1 or 2 selects the project-count marker and the summary screen; any other value,
        // including the default 0, selects the normal variant.
        role = SpUtils.getInt(UserKeys.specialRoleKey,0)
        println("role: $role")
        presenter.getMapData(flag,role)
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


    private fun initMap(){
        val latLng = LatLng(30.609463, 114.244114)
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 5.0f));

        aMap?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                println("当前缩放级别：${cameraPosition?.zoom}")
                // A null position counts as zoom -1, giving level 1; for example zoom 5.8 gives 1
                // and zoom 6.0 gives 2, and only a change of level sends a new request.
                val i = if ((cameraPosition?.zoom?:-1f) < 6) 1 else 2
                if (flag!=i){
                    println("当前地图显示数据级别切换为：$i")
                    flag=i
                    presenter.getMapData(flag,role)
                }
                // Before the outline points are loaded nothing is drawn; afterwards every finished
                // camera move resets the guard so showPolygon re-checks the zoom and adds or
                // removes the outline.
                if (myAscyTask.status == AsyncTask.Status.FINISHED) {
                    isShowProvice = false
                    drawLine(mlist)
                }
            }
            override fun onCameraChange(cameraPosition: CameraPosition?) {
            }
        })

        aMap.setOnMarkerClickListener(object :AMap.OnMarkerClickListener{
            override fun onMarkerClick(marker: Marker): Boolean {
                var intent : Intent
                when(markerList.size){
                    -1->{}
                    else->{
                        // Finds the tapped marker's position in markerList and uses the Area at
                        // the same index in list.
                        for (i in 0..markerList.size){
                            if (marker==markerList[i]){
                                val area=list[i]
                                // Roles 1 and 2 open the project summary screen, others the normal
                                // city screen; both get the same area extras.
                                when(role){
                                    1,2->{
                                        intent= Intent(context,CityProjectSummaryActivity::class.java)
                                    }
                                    else->{
                                        intent= Intent(context,CityNormalActivity::class.java)
                                    }
                                }
                                intent.putExtra("id", area.id)
                                intent.putExtra("areacode",area.areaCode)
                                intent.putExtra("parentid", area.parentId)
                                intent.putExtra("areaname", area.areaName)
                                intent.putExtra("country","")
                                startActivity(intent)
                                break
                            }
                        }

                    }
                }

                // Returning true consumes the tap.
                return true
            }

        })

    }

    override fun getDataSuccess(list: List<Area>) {
        this.list.clear()
        markerList.clear()
        // clear removes every overlay on the map, not only the markers, so a shown outline is added again.
        aMap.clear()
        // The cached options from showPolygon are reused, and the new handles replace the old ones
        // so a later remove acts on the overlays actually shown.
        if (isFirst) { polyline = aMap.addPolyline(polylineOption); polygon = aMap.addPolygon(polygonOptions) }
        this.list.addAll(list)
        // Without an attached context no markers are built, leaving markerList empty while list
        // holds the new areas.
        context?.also {ctx->
            list.forEach { area ->
                val view = when(role){
                    1,2->LayoutInflater.from(ctx).inflate(R.layout.special_item_map_marker_01,null).also{
                        val tvNum = it.findViewById<TextView>(R.id.tv_number)
                        tvNum.text = "${area.projectNum}"
                    }
                    else->LayoutInflater.from(ctx).inflate(R.layout.special_item_map_marker_02,null).also{
                        val tvNum = it.findViewById<TextView>(R.id.tv_number)
                        tvNum.text = "在建项目(${area.buildProject})\n建成项目(${area.becomeProject})"
                    }
                }
                val options=MarkerOptions()
                    .position(LatLng(area.latitude.toDouble(),area.longitude.toDouble()))
                    .icon(BitmapDescriptorFactory.fromView(view))
                val marker = aMap.addMarker(options)
                markerList.add(marker)
            }
        }
    }

    override fun getDataFail(msg: String) {
        context?.let { ToastManager.toast(it, msg) }
    }

    private fun drawLine(list: List<LatLng>?) {
        if (!isShowProvice) {
            showPolygon()
            isShowProvice = true
        }
    }

    private fun getProvinceLine() {
        if (myAscyTask.status != AsyncTask.Status.PENDING) {
            myAscyTask = MyAscyTask()
        }
        // Reset so the new run is not stopped by the flag left by an earlier onDestroyView.
        isDestroy = false
        myAscyTask.execute()
    }

    inner class MyAscyTask : AsyncTask<String, Any, List<*>>() {

        override fun onPreExecute() {
            super.onPreExecute()
            mlist = Collections.synchronizedList(ArrayList())
        }

        override fun doInBackground(vararg params: String): List<*>? {
            var `in`: InputStream? = null
            try {
                // With no attached activity the task returns the still-empty list.
                `in` = (activity ?: return mlist).resources.openRawResource(R.raw.point4)
                val br = BufferedReader(InputStreamReader(`in`))
                var text: String?
                var temp: String?
                text = br.readLine()
                while (text != null) {
                    // onDestroyView sets isDestroy, which stops reading at the next line and
                    // returns null.
                    if (isDestroy) {
                        return null
                    }
                    // Each line holds longitude then latitude separated by a comma; for "114.1,
                    // 30.5" the split gives "114.1" and " 30.5", which are trimmed and swapped
                    // into LatLng(30.5, 114.1).
                    val str = text.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val latlng = LatLng(java.lang.Double.valueOf(str[1].trim { it <= ' ' }), java.lang.Double.valueOf(str[0].trim { it <= ' ' }), false)
                    temp=br.readLine()
                    mlist!!.add(latlng)
                    text = temp
                }

            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    `in`?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // After an IOException the points read so far are returned.
            return mlist
        }

        override fun onPostExecute(objects: List<*>) {
            super.onPostExecute(objects)
            // Runs on the main thread once all points are read and draws the outline for the
            // current zoom.
            drawLine(mlist)
        }
    }


    private fun showPolygon() {
        currZoom = aMap!!.cameraPosition.zoom
        // The outline shows only at zoom 5.5 or less. Above that, the outline is removed.
        if (currZoom <= 5.5f) {
            // The worker thread only applies the one-time delay; all map changes are posted back
            // to the map view's thread.
            Thread(Runnable {
                if (isFirstIn == "1") {
                    try {
                        Thread.sleep(500)
                    } catch (e1: InterruptedException) {
                        e1.printStackTrace()
                    }
                    isFirstIn = "2"
                }
                mMapView?.post {
                // Adds the outline only if it is not already shown; the options are built once
                // from mlist and reused on later draws.
                if (!isFirst) {
                    if (polylineOption == null) {
                        polylineOption = PolylineOptions()
                        polylineOption!!.addAll(mlist)
                        polylineOption!!.width(6f).color(Color.RED)
                    }
                    polyline = aMap.addPolyline(polylineOption)
                    try {
                        if (polygonOptions == null) {
                            polygonOptions = PolygonOptions()
                                .addAll(mlist)
                                .fillColor(resources.getColor(R.color.yellow_tu_tra))
                                .strokeColor(Color.TRANSPARENT)
                        }
                        polygon = aMap.addPolygon(polygonOptions)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    isFirst = true
                }
                }

            }).start()

        } else {
            // Removing both overlays and clearing isFirst lets the next zoom-out add them again.
            if (polygon != null) {
                if (polygon!!.isVisible) {
                    polygon!!.remove()
                    polyline?.remove()
                    isFirst = false
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the task and setting isDestroy stop the reading loop; mMapView is then null,
        // so later lifecycle calls such as onDestroy skip it.
        myAscyTask.cancel(true)
        mMapView!!.onDestroy()
        mMapView = null
        isDestroy = true
        mlist!!.clear()
    }

}
