/*
 * Finds the device's position and reports it as a street-address string. startLocation asks for
 * coarse and fine location permissions, picks the GPS provider if enabled and the network provider
 * otherwise, registers locationListener, and geocodes either the last known location or each
 * changed fix through startGetLocation. When the chosen provider has no last known fix,
 * getLngAndLatWithNetwork falls back to the network provider. Results and failures go to the
 * IOnGetLocation callback, so setiOnGetLocation must be called before startLocation for anything
 * to be reported, and onDestory must be called to stop the registered updates.
 */
package com.belvivia.mechanic_base.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class FusedLocationUtils {
    Context mContext;
    String locationProvider;
    /**
     * Cleared once a "no provider" failure reaches the callback, so later starts that find no
     * provider stay silent.
     */
    boolean isStart = true;
    LocationManager locationManager;
    /**
     * Cached fix from getLastKnownLocation, overwritten by each provider lookup.
     */
    Location lastKnownLocation;
    IOnGetLocation iOnGetLocation;


    public FusedLocationUtils(Context context) {
        mContext = context;
    }

    public void startLocation() {
        AppConfig.isChinaMainland();
        requestLocationGoogle();
    }

    /**
     * 申请定位权限后，通过GPS或网络提供者开始定位
     */
    private void requestLocationGoogle() {
        XXPermissions.with(mContext).permission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Only when both permissions are granted does the manager get set up;
                        // otherwise the settings screen for the missing permissions opens and
                        // failure is reported.
                        if (all) {
                            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                            // getProviders(true) lists only enabled providers, so GPS is used when
                            // switched on and the network provider is the next choice.
                            List<String> providers = locationManager.getProviders(true);
                            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                                //如果是GPS
                                locationProvider = LocationManager.GPS_PROVIDER;
                            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                                //如果是Network
                                locationProvider = LocationManager.NETWORK_PROVIDER;
                            } else {
                                // With no enabled provider, failure is reported after a 200 ms
                                // delay through a Handler on the calling thread, and only while
                                // isStart is still true.
                                if (isStart) {
                                    new Handler().postDelayed(() -> {
                                        if (iOnGetLocation != null) {
                                            iOnGetLocation.iOnGetLocationFailed();
                                            isStart = false;
                                        }
                                    }, 200);
                                }
                                return;
                            }
                            // Re-checked so requestLocationUpdates runs only with at least one
                            // location permission held.
                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    || ActivityCompat.checkSelfPermission(mContext,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                                // Updates arrive at most every 3000 ms and only after a move of at
                                // least 1 metre; they go to locationListener until onDestory
                                // removes it.
                                locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);

                                lastKnownLocation=locationManager.getLastKnownLocation(locationProvider);
                                // A cached fix is geocoded right away; without one the network
                                // provider is tried, while the registered listener keeps waiting
                                // for a real fix.
                                if (lastKnownLocation!=null){
                                    startGetLocation(lastKnownLocation);
                                }else {
                                    getLngAndLatWithNetwork();
                                }
                            }
                        } else {
                            XXPermissions.startPermissionActivity(mContext,
                                    permissions);
                            if (iOnGetLocation != null) {
                                iOnGetLocation.iOnGetLocationFailed();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // On denial the settings page for these permissions opens and failure is
                        // reported.
                        XXPermissions.startPermissionActivity(mContext,
                                permissions);
                        if (iOnGetLocation != null) {
                            iOnGetLocation.iOnGetLocationFailed();
                        }
                    }
                });
    }

    /**
     * Registered with the LocationManager; remembers the last coordinates it geocoded.
     */
    public LocationListener locationListener = new LocationListener() {

        private double longitude;
        private double latitude;

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                // Only a changed position is geocoded, so repeated identical fixes do not reach
                // the callback again; both fields start at 0.0, so a first fix at exactly latitude
                // 0, longitude 0 is skipped.
                if (longitude != location.getLongitude() || latitude != location.getLatitude()) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    startGetLocation(location);
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /*
     * GPS定位 获取到经纬度之后进行经纬度转换
     * */
    final void startGetLocation(Location lastKnownLocation) {

        // getAddress runs when the observable is subscribed, on the threads set by
        // RxSchedulersHelper's transformer; the emitter sends one address and never completes.
        Observable.create((ObservableOnSubscribe<String>)
                emitter ->
                        emitter.onNext(getAddress(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude())))
                .map((Function<String, String>) s -> s)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                        if (iOnGetLocation != null) {
                            iOnGetLocation.iOnGetLocationSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown while emitting, such as from the geocoder call
                        // chain, ends up here as a failure.
                        if (iOnGetLocation != null) {
                            iOnGetLocation.iOnGetLocationFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /*
    * 根据经纬度得到地址
    * */
    private String getAddress(double latitude, double longitude) {
        // Addresses are requested in Chinese, and at most one result is asked for.
        Geocoder geocoder = new Geocoder(mContext, Locale.CHINESE);
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // No results gives an empty string, which is still delivered to onNext as a success.
            if (X3StringUtils.isListEmpty(addresses)) return "";
            Address address = addresses.get(0);
            if (address.getMaxAddressLineIndex() >= 2) {
                return address.getAddressLine(0) + address.getAddressLine(1);
            }
            return address.getAddressLine(0);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("SSS", "获取地址报错:" + e.toString());
        }
        return "";
    }

    /**
     * Removes locationListener from the providers it was registered with; does nothing until a
     * permission grant has created the manager.
     */
    public void onDestory() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /*
    * GPS定位中获取不到经纬度的时候，使用网络定位
    * */
    final void getLngAndLatWithNetwork() {

        // Asks for the same permissions again before using the network provider; denial here only
        // opens the settings page and reports no failure to the callback.
        XXPermissions.with(mContext).permission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            //从网络获取经纬度
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 1, locationListener);
                            lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            // With no cached network fix, nothing is reported until
                            // locationListener receives an update.
                            if (lastKnownLocation != null) {
                                startGetLocation(lastKnownLocation);
                            }
                        } else {
                            XXPermissions.startPermissionActivity(mContext,
                                    permissions);
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        XXPermissions.startPermissionActivity(mContext,
                                permissions);

                    }
                });

    }

    public void setiOnGetLocation(IOnGetLocation iOnGetLocation) {
        this.iOnGetLocation = iOnGetLocation;
    }

    /**
     * 判断是否开启了定位服务（GPS或网络）
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either GPS or the network provider is enabled, whether or not permission is
        // held.
        if (gps || network) {
            return true;
        }

        return false;
    }

    /**
     * 打开系统定位设置界面
     */
    public static void goToLocation(Context context) {
        Intent intent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Opens the system screen where the user can switch location sources on.
        context.startActivity(intent);
    }

    /**
     * Success gets the address string, which can be empty; failure carries no detail.
     */
    public interface IOnGetLocation {
        void iOnGetLocationSuccess(String path);

        void iOnGetLocationFailed();
    }
}
