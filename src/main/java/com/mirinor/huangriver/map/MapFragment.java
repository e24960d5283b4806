/*
 * Shows an AMap map with one marker per area and a filled boundary outline read from a raw point
 * file. initView reads the role, asks the presenter for data at level mFlag, and starts a thread
 * that loads the points into latLngList. When loading ends, that thread clears isFirst and posts
 * the first boundary draw. Each finished camera move switches mFlag between 1 (zoom below 6) and 2
 * (zoom 6 or more), reloads the markers when the level changes, and then draws or hides the
 * boundary. getDataSuccess adds the markers in list order, so the click handler can match marker i
 * to area i.
 */
package com.mirinor.huangriver.map;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.example.marketsynergy.base.bean.Area;
import com.example.marketsynergy.base.mvp.MyBaseFragment;
import com.mirinor.huangriver.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.common.SpUtils;
import app.common.UserKeys;

public class MapFragment extends MyBaseFragment implements MapContract.IView {
    @Override
    public View getView(LayoutInflater inflater) {
        return View.inflate(getContext(), R.layout.huangriver_fragment_map, null);
    }

    /**
     * Needs the fragment's lifecycle calls forwarded. mAmap is taken from it in initView.
     */
    private MapView special_map;
    private MapPresenter presenter = null;
    private AMap mAmap;
    /**
     * Starts at 1 to match the starting zoom of 5. The first camera event at that zoom therefore
     * sends no second request.
     */
    private int mFlag = 1;
    /**
     * Kept parallel to mList, so entry i is the marker for area i.
     */
    private ArrayList<Marker> marketList = new ArrayList<>();
    private List<Area> mList;
    private ArrayList<LatLng> latLngList = new ArrayList<>();

    private PolygonOptions polygonOptions;    //多边形
    private Polygon polygon;    //多边形
    private PolylineOptions polylineOption; //边框线
    private Polyline polyline; //边框线
    /**
     * Set on the main thread and cleared on the drawing thread. Together with a visible polygon,
     * it stops overlapping draws.
     */
    private volatile boolean lineDrawing; //边框线绘制中

    private int role;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // iniMap uses mAmap, which initView has already taken from the MapView.
        special_map.onCreate(savedInstanceState);
        iniMap();
    }

    private void iniMap() {
        // Zoom 5 is below 6, so this view agrees with the initial mFlag of 1.
        LatLng latLng = new LatLng(30.609463, 114.244114);
        mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 5));

        //设置监听回调方法
        mAmap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

                int flag;

                // For example, zoom 5.9 gives 1 and zoom 6.0 gives 2. Moving from zoom 4 to zoom 5
                // keeps 1, so no request is sent.
                if (cameraPosition.zoom < 6) {
                    flag = 1;
                } else {
                    flag = 2;
                }
                if (flag != mFlag) {
                    mFlag = flag;
                    presenter.getMapData(mFlag,role);
                }

                //边界点全部读取完成后才绘制边界线
                if(!isFirst){
                    getProvinceLine();
                }
            }
        });

        //点击标记时跳转到对应区域的页面
        mAmap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Uses the matching index to pick the area from mList. Returning true marks the
                // click as handled by this listener.
                for (int i = 0; i < marketList.size(); i++) {
                    if (marker.equals(marketList.get(i))) {
                        Area area = mList.get(i);
                        Intent intent;
                        // Roles 1 and 2 open the summary screen. Every other role, including the
                        // default 0, opens CityNormalActivity, which reads areacode, areaname and
                        // parentid.
                        if (role == 1 || role == 2) {
                            intent = new Intent(getActivity(), CityProjectSummaryActivity.class);
                        } else {
                            intent = new Intent(getActivity(), CityNormalActivity.class);
                        }
                        intent.putExtra("areacode", area.getAreaCode());
                        intent.putExtra("parentid", area.getParentId());
                        intent.putExtra("areaname", area.getAreaName());
                        intent.putExtra("country", "");
                        startActivity(intent);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void initView(View view) {
        // Falls back to 0 when no role is stored, which gives the second marker layout and
        // CityNormalActivity.
        role = SpUtils.getInt(UserKeys.specialRoleKey, 0);
        special_map = (MapView) view.findViewById(R.id.special_map);
        presenter = new MapPresenter(this);
        mAmap = special_map.getMap();
        // The first request is sent at level 1, before any camera event.
        presenter.getMapData(mFlag,role);

        //在子线程中读取边界点数据，读完后绘制边界线
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the file only while isFirst is true. After a full read, a later run skips
                // the read and leaves latLngList as it is.
                if (isFirst) {
                    InputStream inputStream = getResources().openRawResource(R.raw.point);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = "";
                    try {
                    while (true) {
                        try {
                            // isFirst is cleared before the draw is posted, so from now on camera
                            // events can also draw.
                            if ((line = bufferedReader.readLine()) == null) {
                                isFirst = false;
                                // On the main thread, so the zoom is read after iniMap() has moved the camera
                                special_map.post(() -> getProvinceLine());
                                break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed read is logged and the loop calls readLine again.
                            continue;
                        }
                        // Each line is longitude then latitude. For example, "114.2,30.6" becomes
                        // LatLng(30.6, 114.2). A line without a comma or a number throws, which
                        // ends the thread through finally with isFirst still true.
                        String[] split = line.split(",");
                        LatLng latLng1 = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                        latLngList.add(latLng1);
                    }
                    } finally {
                        // Closing the reader also closes the raw resource stream beneath it.
                        try { bufferedReader.close(); } catch (IOException e) { e.printStackTrace(); }
                    }
                }
            }
        }).start();

    }

    //缩放级别不大于6时在子线程中绘制边界线，否则隐藏边界多边形
    private void getProvinceLine() {
        // The boundary is drawn at zoom 6 or below. At exactly 6, the markers are at level 2 while
        // the boundary still shows.
        if (mAmap.getCameraPosition().zoom <= 6){
            // Returns while a draw is pending or a visible polygon exists, so repeated camera
            // events do not stack copies.
            if (lineDrawing || (polygon!=null&&polygon.isVisible())) {
                return;
            }
            lineDrawing = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                        // Both option objects are built once from latLngList. Later draws and
                        // getDataSuccess reuse them.
                        if(polylineOption==null){
                            polylineOption = new PolylineOptions();
                            polylineOption.addAll(latLngList);
                            polylineOption.width(6).color(Color.RED);
                        }
                        polyline = mAmap.addPolyline(polylineOption);

                        if (polygonOptions == null) {
                            polygonOptions = new PolygonOptions();
                            polygonOptions.addAll(latLngList);
                            polygonOptions.fillColor(getContext().getResources().getColor(R.color.yellow_tu_tra)).strokeColor(Color.TRANSPARENT);
                        }
                        polygon = mAmap.addPolygon(polygonOptions);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Clearing in finally lets a later camera event try again after a failed
                        // draw.
                        lineDrawing = false;
                    }
                }
            }).start();

        }else {
            // The removed polygon is no longer visible, so the next zoom-out past 6 passes the
            // check above and draws again.
            if(polygon!=null&&polygon.isVisible()){
                polygon.setVisible(false);
                polygon.remove();
            }
        }
    }

    /**
     * Written by the reader thread and read on the main thread by the camera callback.
     */
    boolean isFirst = true;

    @Override
    public void initData() {

    }

    @Override
    public void getDataSuccess(@NonNull List<Area> list) {
        //由于大小图标切换时集合会重置，所以要重新获取
        marketList.clear();
        // clear() also removes the boundary overlays, not just the markers, so a shown boundary is
        // added again. The marker list is reset so that its indexes line up with the new list.
        mAmap.clear();
        // Adds the boundary back from the stored options, but only if one was showing. The polygon
        // and polyline references are replaced with the new overlays.
        if (polygon != null && polygon.isVisible()) { polyline = mAmap.addPolyline(polylineOption); polygon = mAmap.addPolygon(polygonOptions); }
        mList = list;
        // With no context, no markers are added, and marketList stays empty while mList holds the
        // new list, so no click finds a match.
        if (getContext() != null) {
            for (int i = 0; i < list.size(); i++) {
                View markerView;
                // Roles 1 and 2 show a single project count. Other roles show two counts on two
                // lines.
                if (role == 1 || role == 2) {
                    markerView = LayoutInflater.from(getContext()).inflate(R.layout.special_item_map_marker_01, null);
                    TextView tvNum = markerView.findViewById(R.id.tv_number);
                    tvNum.setText("" + list.get(i).getProjectNum());
                } else {
                    markerView = LayoutInflater.from(getContext()).inflate(R.layout.special_item_map_marker_02, null);
                    TextView tvNum = markerView.findViewById(R.id.tv_number);
                    tvNum.setText("在建项目(" + list.get(i).getBuildProject() + ")" + "\n" + "建成项目(" + list.get(i).getBecomeProject() + ")");
                }
                // Latitude and longitude arrive as strings and are parsed here. A non-numeric
                // value throws.
                MarkerOptions markerOptions = new MarkerOptions().position
                        (new LatLng(Double.parseDouble(list.get(i).getLatitude()), Double.parseDouble(list.get(i).getLongitude())))
                        .icon(BitmapDescriptorFactory.fromView(markerView));
                Marker marker = mAmap.addMarker(markerOptions);
                marketList.add(marker);
            }
        }

    }


    /**
     * A failure is ignored, so the markers from the previous load stay on the map.
     */
    @Override
    public void getDataFail(@NonNull String msg) {}

    /**
     * The AMap MapView must receive each of these lifecycle calls from the fragment that hosts it.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        special_map.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        special_map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        special_map.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        special_map.onDestroy();
    }
}
