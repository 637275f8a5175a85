/*
 * Static entry points for a host app: each method forwards its arguments unchanged to the
 * AppManager singleton, which does the actual work of opening screens or logging in.
 */
package com.belvivia.mechanic_base.init;

import android.app.Application;

import com.belvivia.mechanic_base.navigation.WorkCallback;
import com.belvivia.mechanic_base.navigation.AppManager;

/**
 * sdk对外接口调用类
 */
public class AutoX3SDK {

    /**
     * sdk初始化方法
     */
    public static void init(Application application) {
        // Hands the host Application to AppManager; every other entry point goes through the same
        // singleton.
        AppManager.getInstance().init(application);
    }

    /**
     * 跳转检测列表
     */
    public static void startHealthCheck(long workShopId, long companyId, WorkCallback callback) {
        // Workshop id, company id and callback go straight through to openMainNewTain with no
        // checking here; startWorkOrder does the same with openMainNewSiveTain.
        AppManager.getInstance().openMainNewTain(workShopId, companyId, callback);
    }

    /**
     * 跳转工单列表
     */
    public static void startWorkOrder(long workShopId, long companyId, WorkCallback callback) {
        AppManager.getInstance().openMainNewSiveTain(workShopId, companyId, callback);
    }

    /**
     * 跳转车辆接车列表
     */
    public static void jumpVehicleReceiptList(WorkCallback callback) {
        AppManager.getInstance().openServiceList(callback);
    }

    /**
     * 创建车辆接车单
     */
    public static void createVehicleReceipt(WorkCallback callback) {
        AppManager.getInstance().openCreateService(callback);
    }

    /**
     * 打开车牌对应的检测报告
     */
    public static void startVehicleReport(String platenumber) {
        // Only the plate number is passed on; unlike the other screens, this entry point takes no
        // callback.
        AppManager.getInstance().openGroundPush(platenumber);
    }



    /**
     * 登录接口
     *
     * @param userName 用户名
     * @param pwd      密码
     */
    public static void login(String userName, String pwd) {
        // Credentials are forwarded as given, with no validation at this level.
        AppManager.getInstance().login(userName, pwd);
    }
}
