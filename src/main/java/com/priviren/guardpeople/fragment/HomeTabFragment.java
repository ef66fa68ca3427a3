/*
 * Drives the home tab: a map that follows the device location, searches lodging points of interest
 * within 500 m of a centre point, and lets the user pick one to see its latest comment or go on to
 * write one. The first successful location fix centres the map and starts a search. Map taps and
 * typed text start the same search around mCurPoint. onPoiSearched either fills a dropdown under
 * the search field (when typing set mAutoScan) or replaces the map markers with the results.
 * Picking a marker or a list entry fills selectTitle, selectAddress and selectPoint and fetches
 * comments; the comment button later passes those three on. isActive stops late async callbacks
 * from touching views after onDestroyView, which also resets view, aMap and isFirstLoc so the next
 * onCreateView rebuilds the map and locates again.
 */
package com.priviren.guardpeople.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.priviren.guardpeople.App;
import com.priviren.guardpeople.MainActivity;
import com.priviren.guardpeople.R;
import com.priviren.guardpeople.activities.CommentActivity;
import com.priviren.guardpeople.activities.LoginActivity;
import com.priviren.guardpeople.callback.CommentListCallBack;
import com.priviren.guardpeople.callback.ScanDataListCallBack;
import com.priviren.guardpeople.entity.CommentInfo;
import com.priviren.guardpeople.entity.ReturnCommentInfo;
import com.priviren.guardpeople.entity.ReturnScanDataInfo;
import com.priviren.guardpeople.entity.ScanDataInfo;
import com.priviren.guardpeople.util.AppTools;
import com.priviren.guardpeople.util.Tools;
import com.priviren.guardpeople.view.EditTextWithDel;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The fragment is its own listener for location fixes, the location layer, map taps, POI search
 * results and permission results, so all of these callbacks share the fields below.
 */
public class HomeTabFragment extends Fragment implements AMapLocationListener, LocationSource,
        AMap.OnMapClickListener,
        PoiSearch.OnPoiSearchListener,
        Inputtips.InputtipsListener, EasyPermissions.PermissionCallbacks {

    /**
     * Both the fine and the coarse location requests use this code, so onRequestPermissionsResult
     * handles either one in a single branch.
     */
    private static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 100;
    WifiInfo mWifiInfo;
    /**
     * Set true in onCreateView and false in onDestroyView; the POI and HTTP callbacks check it
     * before touching bound views, which ButterKnife nulls on unbind.
     */
    boolean isActive = true;
    AMapLocation mAmapLocation;
    /**
     * Set when the search field gets non-empty text. The next successful onPoiSearched consumes it
     * and shows the dropdown instead of redrawing markers. It is reset after every result, on a
     * failed search, and when a list entry is picked.
     */
    boolean mAutoScan = false;
    @BindView(R.id.msg_tv)
    TextView mMsgtv;
    @BindView(R.id.commentuser)
    TextView mCommentuser;
    @BindView(R.id.commenttime)
    TextView mCommenttime;
    @BindView(R.id.comentinfoline)
    RelativeLayout mComentinfoline;
    @BindView(R.id.user_comment_card)
    CardView mCommentCard;
    /**
     * Fetched lazily in init and set back to null in onDestroyView, so each new MapView supplies
     * its own map object.
     */
    private AMap aMap;
    @BindView(R.id.map)
    MapView mapView;
    private Unbinder unbinder;
    @BindView(R.id.checkBtn)
    Button mCheckBtn;
    @BindView(R.id.more_talk)
    Button mMoretalk;
    @BindView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @BindView(R.id.tv_titlebar_center)
    EditTextWithDel tvTitlebarCenter;
    /**
     * onPoiSearched compares its rcode with this value; any other code counts as a failed search.
     */
    public static final int REQUEST_SUC = 1000;
    public static final int RESULT_CODE_INPUTTIPS = 101;
    // 声明定位回调监听器
    private LocationSource.OnLocationChangedListener mListener = null;
    // 声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    // 声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    /**
     * Created on the first non-empty typed search and reused after that, so its size is fixed from
     * that first result set.
     */
    private PopupWindow AddressPopupWindow;
    /**
     * While true, the next successful fix recentres the map and starts a search. It stays true
     * after failed fixes and is reset to true when the view is destroyed.
     */
    private boolean isFirstLoc = true;
    /**
     * Cached root view, inflated only when null; onDestroyView nulls it so every view lifecycle
     * gets a fresh layout and MapView.
     */
    private View view;
    public static String DEFAULT_CITY = "中国";
    /**
     * Holds the current batch of result markers so the batch can be removed before the next one is
     * drawn.
     */
    ArrayList<Marker> mMarkersList = new ArrayList<Marker>();
    /**
     * The single pin for a tapped or picked place; it is removed before a new one is placed, so at
     * most one exists.
     */
    Marker mHitmarker = null;
    String selectTitle = "";
    String selectAddress = "";
    /**
     * Changed in place by marker clicks and list picks and read by the comment button; it stays at
     * 0,0 until something is selected.
     */
    LatLonPoint selectPoint = new LatLonPoint(0, 0);
    /**
     * Centre for searches driven by typing and map taps. It is set by the first fix and by map
     * taps, and the camera returns here after marker results are drawn.
     */
    LatLonPoint mCurPoint = new LatLonPoint(0, 0);

    /**
     * The adapter reads mAddressList directly, so it shows changes to that list only after
     * notifyDataSetChanged.
     */
    private AddressAdapter addressAdapter = new AddressAdapter();
    ArrayList<PoiItem> mAddressList = new ArrayList<PoiItem>();

    /**
     * Longitude comes first in the arguments but LatLng takes latitude first, so the values are
     * swapped when built: ("116.4", "39.9") gives LatLng(39.9, 116.4). Unparseable strings make
     * parseDouble throw out of this method. A camera count above 0 picks the red icon and 0 or
     * less the green one; POI results always pass 0, so they are green.
     */
    void addMarker(String strlng, String strlat, String title, String snippet, int iCamnumber) {
        double lng = Double.parseDouble(strlng);
        double lat = Double.parseDouble(strlat);

        LatLng latLng = new LatLng(lat, lng);

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.title(title);
        markerOption.snippet(snippet);
        markerOption.visible(true);
        if (iCamnumber > 0) {
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.red));
        } else {
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.green));
        }
        markerOption.draggable(true);

        // The marker is kept in mMarkersList so the next batch can remove it.
        Marker marker = aMap.addMarker(markerOption);
        mMarkersList.add(marker);
    }

    private Context context;

    /**
     * Runs its body only while aMap is null, so zoom and listeners are set once per MapView.
     * mapView.onCreate must run first because getMap is read here.
     */
    void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            CameraUpdate cu = CameraUpdateFactory.zoomTo(20);
            aMap.moveCamera(cu);
            aMap.setOnMapClickListener(this);
            // Tapping a result marker makes it the selection, the same way a list pick does, and
            // loads its comments. Returning true marks the click as handled.
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    LatLng latLng = marker.getPosition();
                    // Same disable, set text, re-enable sequence as the list pick in
                    // onPoiSearched, so both selection paths leave the field in the same state.
                    tvTitlebarCenter.setDisableState(false);
                    tvTitlebarCenter.setText(marker.getTitle());
                    tvTitlebarCenter.setDisableState(true);
                    selectTitle = marker.getTitle();
                    selectAddress = marker.getSnippet();
                    selectPoint.setLatitude(latLng.latitude);
                    selectPoint.setLongitude(latLng.longitude);

                    // The marker snippet, the POI address, is the key the comment query uses as
                    // its area.
                    GetComment(marker.getSnippet());

                    return true;
                }
            });

        }
    }

    /**
     * Checks fine location, then coarse. If one is missing it requests only that one and stops; a
     * grant comes back through onRequestPermissionsResult, which calls this again. With both
     * missing, setup therefore needs two grant round trips. Map layer and location client are set
     * up only once both are held.
     */
    private void initLoc() {
        if (ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//检查APP权限
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {

            // aMap must already exist here, which is why onCreateView calls init before this
            // method.
            UiSettings settings = aMap.getUiSettings();

            aMap.setLocationSource(this);// 设置定位监听
            settings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();

            // 自定义精度范围的圆形边框颜色  都为0则透明
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            // 设置圆形的填充颜色  都为0则透明
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

            // 设置定位蓝点的Style
            aMap.setMyLocationStyle(myLocationStyle);

            // A new client is created on each view creation; onDestroyView destroys the previous
            // one.
            mLocationClient = new AMapLocationClient(App.getContext());// 初始化定位
            mLocationClient.setLocationListener(this);// 设置定位回调监听
            mLocationOption = new AMapLocationClientOption();// 初始化AMapLocationClientOption对象
            mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);// 设置定位模式为AMapLocationMode.Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setNeedAddress(true);// 设置是否返回地址信息
            mLocationOption.setOnceLocation(false);// 设置是否只定位一次
            mLocationOption.setWifiActiveScan(true);// 设置是否强制刷新WIFI
            mLocationOption.setMockEnable(false);// 设置是否允许模拟位置
            // 5 * 60 * 1000 = 300000 ms, so after the first fix updates arrive every five minutes.
            mLocationOption.setInterval(5 * 60 * 1000);// 设置定位间隔,单位毫秒


            mLocationClient.setLocationOption(mLocationOption);// 给定位客户端对象设置定位参数
            mLocationClient.startLocation();// 启动定位
        }

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                mAmapLocation = amapLocation;
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = new Date(amapLocation.getTime());
                String date = df.format(date1);

                // Only the first good fix per view moves the camera, feeds the location dot and
                // starts a search; later fixes only update AppTools.
                if (isFirstLoc) {
                    // 移动地图到当前位置
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));

                    if (mListener != null) {
                        mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                    }
                    // 添加定位成功后的一些触发事件
                    isFirstLoc = false;

                    mCurPoint.setLatitude(amapLocation.getLatitude());
                    mCurPoint.setLongitude(amapLocation.getLongitude());

                    // The current field text is the keyword. If the field is empty, mAutoScan is
                    // not set by typing, so the results are drawn as markers.
                    doSearchQuery(amapLocation.getLatitude(), amapLocation.getLongitude(), tvTitlebarCenter.getText().toString());
                }
                // Every good fix updates the shared AppTools values. doSearchQuery reads the city
                // name from there, and the first search above runs before these setters, so it
                // uses whatever city AppTools held before this fix.
                AppTools.getInstance().setLat(amapLocation.getLatitude());
                AppTools.getInstance().setLng(amapLocation.getLongitude());
                AppTools.getInstance().setCounty(amapLocation.getCountry());
                AppTools.getInstance().setCityName(amapLocation.getCity());
                AppTools.getInstance().setProvineName(amapLocation.getProvince());
                AppTools.getInstance().setDistrict(amapLocation.getDistrict());
                AppTools.getInstance().setStreet(amapLocation.getStreet());
                AppTools.getInstance().setStreetNumber(amapLocation.getStreetNum());

            } else {
                // The message carries the provider's error code and text; the toast is shown to
                // the user as well.
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                Toast.makeText(App.getContext(), "定位失败", Toast.LENGTH_LONG).show();

            }
        }
    }

    // 自定义一个图钉，并且设置图标，当我们点击marker时，显示设置的信息
    private MarkerOptions getMarkerOptions(AMapLocation amapLocation) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.red));
        options.position(new LatLng(amapLocation.getLatitude(), amapLocation
                .getLongitude()));
        StringBuffer buffer = new StringBuffer();
        buffer.append(amapLocation.getCountry() + ""
                + amapLocation.getProvince() + ""
                + amapLocation.getCity() + ""
                + amapLocation.getDistrict() + ""
                + amapLocation.getStreet() + ""
                + amapLocation.getStreetNum());
        options.title(buffer.toString());
        options.snippet("（您目前所在的位置）");
        options.period(60);

        return options;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        aMap.clear();
        if (mHitmarker != null) {
            mHitmarker.remove();
        }
    }

    @Override
    public void deactivate() {
        // Dropping the listener stops onLocationChanged from forwarding fixes to the map.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // MapView has to receive the fragment's lifecycle calls itself, so resume and pause are
        // passed on.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {// 视图已销毁（切到其他页签）时不保存地图状态
            mapView.onSaveInstanceState(outState);
        }
    }

    public HomeTabFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is captured before inflating because View.inflate needs it.
        context = getActivity();
        isActive = true;
        // The cached view is reused while it still exists and is inflated only after onDestroyView
        // has cleared it.
        if (view == null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                view = View.inflate(context, R.layout.fragment_tab_home, null);
            } else {
                view = View.inflate(context, R.layout.fragment_tab_home, null);
            }

        }

        // Binding runs on every onCreateView because onDestroyView unbinds each time.
        unbinder = ButterKnife.bind(this, view);
        // Non-empty text routes the next result to the dropdown. Empty text clears the list right
        // away. In both cases a new search runs around mCurPoint, so an emptied field falls back
        // to drawing markers.
        tvTitlebarCenter.setOnTextChangedListener(new EditTextWithDel.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    mAutoScan = true;
                } else if (addressAdapter != null && mAddressList != null) {
                    mAddressList.clear();
                    addressAdapter.notifyDataSetChanged();
                }

                doSearchQuery(mCurPoint.getLatitude(), mCurPoint.getLongitude(), s.toString());

            }
        });
        // Must come before init, which reads the map from this MapView.
        mapView.onCreate(savedInstanceState);

        init();
        initLoc();
        return view;
    }

    /**
     * Builds a keyword query limited to the fixed lodging category and the city AppTools holds, at
     * most 20 results per page, bounded by a 500 m circle around lat and lng. Each call creates a
     * new PoiSearch, and results arrive asynchronously in onPoiSearched.
     */
    protected void doSearchQuery(double lat, double lng, String keyword) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "住宿服务", AppTools.getInstance().getCityName());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem

        PoiSearch poiSearch = new PoiSearch(this.getContext(), query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 500));//500米

        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Handles the three bound buttons: open the side menu, write a comment, or start a check.
     */
    @OnClick({R.id.iv_titlebar_left, R.id.more_talk, R.id.checkBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                if (MainActivity.slidingMenu != null) {
                    MainActivity.slidingMenu.showMenu();//打开左侧滑菜单
                }
                break;
            case R.id.more_talk:
                // The guard reads the field text, not selectTitle, so typed text that was never
                // picked still passes and sends whatever selection was stored last.
                if (tvTitlebarCenter.getText().toString().isEmpty()) {
                    Tools.showLongToast("请选择评论酒店，可在地图上选择或查询栏查询");
                } else {
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    intent.putExtra("name", selectTitle);
                    intent.putExtra("address", selectAddress);
                    intent.putExtra("lat", selectPoint.getLatitude());
                    intent.putExtra("lng", selectPoint.getLongitude());
                    // isScan false marks this comment as coming from the map rather than from a
                    // scan.
                    intent.putExtra("isScan", false);
                    startActivity(intent);
                }
                break;
            case R.id.checkBtn:
                // Wi-Fi is checked before login, so a logged-out user off Wi-Fi only sees the
                // Wi-Fi message.
                if (isWifiConnect() == false) {
                    Tools.showLongToast("请在WiFi网络下使用一键检测");
                } else if (!AppTools.getInstance().isLogin()) {
                    Tools.showLongToast("请先登录.....");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CheckPageFragmentB.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Feeds the dropdown from mAddressList, showing each POI's title and address.
     */
    class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so the dropdown shows no rows.
            return mAddressList == null ? 0 : mAddressList.size();
        }

        @Override
        public Object getItem(int position) {
            return mAddressList == null ? null : mAddressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused; a row is inflated only when none is supplied.
            if (convertView == null) {
                // 获取LayoutInflater对象
                LayoutInflater inflater = (LayoutInflater) App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // 由布局文件address_item创建视图对象item
                convertView = inflater.inflate(R.layout.address_item, null);
            }

            //　初始化要显示的数据
            PoiItem tmpBean = mAddressList.get(position);
            // A null entry keeps whatever texts the recycled row already showed.
            if (tmpBean != null) {

                // "名称"
                TextView title = (TextView) convertView.findViewById(R.id.title);
                if (title != null) {
                    title.setText(tmpBean.getTitle());
                }

                // "地址"
                TextView address = (TextView) convertView.findViewById(R.id.address);
                if (address != null) {
                    address.setText(tmpBean.getSnippet());
                }
            }
            return convertView;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        aMap.clear();

        if (mHitmarker != null) {
            mHitmarker.remove();
        }

        MarkerOptions options = new MarkerOptions();

        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin));
        options.position(latLng);
        mHitmarker = aMap.addMarker(options);
        mCurPoint.setLatitude(latLng.latitude);
        mCurPoint.setLongitude(latLng.longitude);
        tvTitlebarCenter.setText("");
        doSearchQuery(latLng.latitude, latLng.longitude, "");
    }

    /**
     * Asks ConnectivityManager for the Wi-Fi network; a missing or disconnected one gives false.
     */
    public boolean isWifiConnect() {

        ConnectivityManager connManager = (ConnectivityManager) App.getAppContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnected()) {
            return true;
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();// 销毁定位客户端，重建视图时由initLoc重新创建
        }
        unbinder.unbind();
        isActive = false;
        // 地图已销毁，重建视图时重新创建视图和地图，并重新定位
        view = null;
        aMap = null;
        isFirstLoc = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_COARSE_LOCATION_REQUEST_CODE) {//请求位置权限 返回
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLoc();
            } else {
                Toast.makeText(getContext(), "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * POI搜索回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (!isActive || rcode != REQUEST_SUC) {// 视图已销毁或搜索失败（此时result为null）
            mAutoScan = false;
            return;
        }
        // Any new result hides the comment card; it shows again only after GetComment answers.
        mCommentCard.setVisibility(View.INVISIBLE);
        // Typed searches go to the dropdown; all other searches redraw the markers.
        if (mAutoScan) {
            mAutoScan = false;
            mAddressList.clear();
            mAddressList.addAll(result.getPois());
            addressAdapter.notifyDataSetChanged();

            if (mAddressList.size() > 0) {
                // Sizing happens only here. Width is the field's width at that moment and height
                // is 160 px per row. Three results give 480 px, and later searches with eight
                // results keep that 480 px.
                if (AddressPopupWindow == null) {
                    LayoutInflater mLay = (LayoutInflater) App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = mLay.inflate(R.layout.activity_userlist, null);
                    WindowManager mWm = (WindowManager) App.getAppContext().getSystemService(Context.WINDOW_SERVICE);
                    int rows = mAddressList.size();
                    // Capped at five rows: eight results give 5 × 160 = 800 px, and the list
                    // scrolls for the rest.
                    if (rows > 5) {
                        rows = 5;
                    }
                    AddressPopupWindow = new PopupWindow(view, tvTitlebarCenter.getWidth(), rows * 160);
                    ListView mListview = (ListView) view.findViewById(R.id.acte_listview);
                    mListview.setAdapter(addressAdapter);

                    mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // A pick sets the selection, loads comments, closes the dropdown, and
                            // replaces all overlays with a single pin centred in view.
                            mAutoScan = false;
                            PoiItem tmpbean = mAddressList.get(position);
                            tvTitlebarCenter.setDisableState(false);
                            tvTitlebarCenter.setText(tmpbean.getTitle());
                            tvTitlebarCenter.setDisableState(true);
                            selectTitle = tmpbean.getTitle();
                            selectAddress = tmpbean.getSnippet();
                            selectPoint.setLatitude(tmpbean.getLatLonPoint().getLatitude());
                            selectPoint.setLongitude(tmpbean.getLatLonPoint().getLongitude());

                            GetComment(tmpbean.getSnippet());
                            AddressPopupWindow.dismiss();

                            LatLng latLng = new LatLng(tmpbean.getLatLonPoint().getLatitude(), tmpbean.getLatLonPoint().getLongitude());

                            // clear also removes the result markers, leaving only the new pin.
                            aMap.clear();
                            if (mHitmarker != null) {
                                mHitmarker.remove();
                            }
                            MarkerOptions options = new MarkerOptions();
                            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin));
                            options.position(latLng);
                            mHitmarker = aMap.addMarker(options);
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                        }
                    });

                }
                // Touches outside close the popup; the background drawable is set so that outside
                // touches are delivered on older platform versions.
                AddressPopupWindow.setOutsideTouchable(true);
                AddressPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                AddressPopupWindow.showAsDropDown(tvTitlebarCenter);
            }
        } else {
            // The previous batch is removed before new markers go in, so results from successive
            // searches do not pile up.
            for (int index = 0; index < mMarkersList.size(); index++) {
                mMarkersList.get(index).remove();
            }
            mMarkersList.clear();
            //解析result获取POI信息
            PoiSearch.Query query = result.getQuery();
            List<PoiItem> items = result.getPois();
            for (PoiItem item : items) {
                String title = item.getTitle();
                String text = item.getSnippet();
                LatLonPoint latlonPoint = item.getLatLonPoint();
                addMarker(String.valueOf(latlonPoint.getLongitude()), String.valueOf(latlonPoint.getLatitude()), title, text, 0);
            }

            // The camera goes back to the search centre, not to any result.
            CameraUpdate update = CameraUpdateFactory.changeLatLng(new LatLng(mCurPoint.getLatitude(), mCurPoint.getLongitude()));
            aMap.moveCamera(update);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rcode) {

    }

    /**
     * Posts user id, token and the given coordinates as JSON. A successful reply replaces the
     * result markers with scan records: red where cameras were reported, green otherwise, and the
     * snippet states the count. An error only shows a toast.
     */
    public void GetScanList2(String Lat, String Lng) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("userid", AppTools.getInstance().getUserId());
            obj.put("token", AppTools.getInstance().getToken());
            obj.put("location_lat", Lat);
            obj.put("location_lng", Lng);


            OkHttpUtils
                    .postString()
                    .url("http://api.server.example:9528/dtpt/html/index1.php/scanresult/get")
                    .content(obj.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new ScanDataListCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Tools.showLongToast("失败");
                        }

                        @Override
                        public void onResponse(ReturnScanDataInfo result) {
                            // Returns early so a reply arriving after the view is gone does not
                            // touch unbound views.
                            if (!isActive) {// 视图已销毁
                                return;
                            }
                            for (int index = 0; index < mMarkersList.size(); index++) {
                                mMarkersList.get(index).remove();
                            }
                            mMarkersList.clear();

                            // A null reply or list leaves the map without result markers, since
                            // the old ones were just removed.
                            if (result != null && result.msg != null) {
                                for (int i = 0; i < result.msg.size(); ++i) {
                                    ScanDataInfo info = result.msg.get(i);
                                    addMarker(info.getLocation_lng(), info.getLocation_lat(), info.getName(), "标记此处发现摄像头 " + String.valueOf(info.getCamnumber()) + " 个", Integer.valueOf(info.getCamnumber()));
                                }
                            }
                            mapView.invalidate();
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts user id, token and the area, which is the selected POI's address. The reply always
     * makes the comment card visible. Only the first comment is shown; with none, the text and
     * info line are hidden but the card stays.
     */
    public void GetComment(String strarea) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("userid", AppTools.getInstance().getUserId());
            obj.put("token", AppTools.getInstance().getToken());
            obj.put("area", strarea);


            OkHttpUtils
                    .postString()
                    .url("http://api.server.example:9528/dtpt/html/index1.php/querycomment")
                    .content(obj.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new CommentListCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Tools.showLongToast("失败");
                        }

                        @Override
                        public void onResponse(ReturnCommentInfo result) {
                            // Returns early when the view has been destroyed, because the card and
                            // texts are unbound by then.
                            if (!isActive) {// 视图已销毁
                                return;
                            }
                            mCommentCard.setVisibility(View.VISIBLE);

                            if (result != null && result.msg != null && result.msg.size() > 0) {
                                CommentInfo tmp = result.msg.get(0);
                                mMsgtv.setText(tmp.getComment());
                                mCommenttime.setText(tmp.getTime());
                                mCommentuser.setText(tmp.getUsername());

                                mMsgtv.setVisibility(View.VISIBLE);
                                mComentinfoline.setVisibility(View.VISIBLE);

                            } else {
                                mMsgtv.setVisibility(View.GONE);
                                mComentinfoline.setVisibility(View.GONE);
                            }

                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void GetScanList(String Lat, String Lng) {
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {

    }
}
