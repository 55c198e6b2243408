/*
 * A map picker screen. onCreate starts a single high-accuracy fix and zooms the map, and
 * onLocationChanged keeps the fix and centers the map on it. The OK button calls choose, which
 * combines the typed name, the fix's address parts and the map center into one JSONObject, posts
 * it and closes the screen. The MapView must get every lifecycle call forwarded, as the overrides
 * below do.
 */
package com.amaplibrary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.baselibrary.MessageBus;
import com.welvorio.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高德选点: 定位到当前位置, 用户输入地点并拖动地图, 点确定后把选中的地点
 * 以 MessageBus "amapSearch" (JSONObject) 发出.
 */
public class AmapLocationActivity extends AppCompatActivity implements AMapLocationListener {

    private MapView mapView;
    private AMap aMap;
    private AMapLocationClient locationClient;
    private AMapLocation location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amap_location_activity);
        mapView = findViewById(R.id.amap_location_map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // The zoom level is set before any fix arrives; the later camera move keeps this zoom and
        // changes only the center.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // One fix only, so the map is centered once and is not pulled back after the user drags
        // it.
        option.setOnceLocation(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();

        final EditText place = findViewById(R.id.amap_location_place);
        findViewById(R.id.amap_location_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(place.getText().toString().trim());
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Failed fixes are ignored, so location stays null and choose falls back to empty address
        // parts.
        if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            location = amapLocation;
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
        }
    }

    // 选中的地点: 用户输入的地名, 地图中心的经纬度, 定位得到的省市区和地址
    private void choose(String placeName) {
        // With neither a typed name nor a fix there is nothing to name the place, so the tap is
        // ignored.
        if (placeName.isEmpty() && location == null) {
            return;
        }
        JSONObject place = new JSONObject();
        try {
            place.put("province", location != null ? location.getProvince() : "");
            place.put("city", location != null ? location.getCity() : "");
            place.put("district", location != null ? location.getDistrict() : "");
            // An empty name is replaced by the fix's POI name; the early return guarantees
            // location is set in that case.
            place.put("addrName", placeName.isEmpty() ? location.getPoiName() : placeName);
            place.put("detailAddr", location != null ? location.getAddress() : "");
            // Coordinates come from the map center, not the fix. Dragging the map moves the chosen
            // point, while the address parts still describe the fix.
            CameraPosition camera = aMap.getCameraPosition();
            if (camera != null && camera.target != null) {
                place.put("latitude", camera.target.latitude);
                place.put("longitude", camera.target.longitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new MessageBus.Builder().codeType("amapSearch").param1(place).build());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.stopLocation();
        locationClient.onDestroy();
        mapView.onDestroy();
    }
}
