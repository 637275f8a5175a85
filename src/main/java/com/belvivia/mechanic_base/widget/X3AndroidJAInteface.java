/*
 * Bridges JavaScript in a WebView to native Android code: each public method marked
 * @JavascriptInterface is an entry point the page can call, and most of them hand the page's
 * argument to one listener interface that the host activity registers through the setters. Some
 * entry points first parse a JSON string with Gson into a bean and pass on the bean or a single
 * field, while others forward the raw string unchanged. A few act on the activity directly: they
 * finish it, start view or dial intents, show toasts or post EventBus events. The stored WebView
 * is used to step back through page history and to call back into the page with the map-app result
 * from getMap. No listener is set by the constructor, so any call that arrives before its setter
 * has run is silently dropped.
 */
package com.belvivia.mechanic_base.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.even.CrmVpSumEvenBus;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.ground.CarIdinfoBean;
import com.belvivia.mechanic_base.bean.ground.GroundAloneBean;
import com.belvivia.mechanic_base.bean.ground.GroundPushBean;
import com.belvivia.mechanic_base.bean.ground.HomeChangeMilesBean;
import com.belvivia.mechanic_base.bean.ground.InputBean;
import com.belvivia.mechanic_base.bean.ground.LivePlayBack;
import com.belvivia.mechanic_base.bean.ground.MileOrTimeBean;
import com.belvivia.mechanic_base.bean.ground.SaveCommunBean;
import com.belvivia.mechanic_base.bean.ground.UpdateCarTypeBean;
import com.belvivia.mechanic_base.bean.ground.VehicleInfoBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class X3AndroidJAInteface {

    /**
     * Activity given to the constructor; used to finish the screen, start intents, resolve string
     * resources, query installed packages and run work on its UI thread.
     */
    private Activity  context;
    /**
     * Used for history navigation and JavaScript evaluation; backReport also requires it to be
     * non-null before it finishes the activity.
     */
    private WebView   webView;
    /**
     * Each listener field starts null and changes only through its setter; every method that
     * dispatches to a listener checks its own field first and does nothing while it is unset.
     */
    IOnClickCRM  iOnClickCRM;//CRM刷新回调
    IOnClickMessage iOnClickMessage;
    IOnClickCreate  iOnClickCreate;//创建任务回调
    IOnClickVisit  iOnClickVisit;//标记
    IOClickGiftBalance ioClickGiftBalance;//跳转到礼品余额
    IOnClickAppoint  iOnClickAppoint;
    IOnCLickPushReport iOnCLickPushReport;
    IOnClickShareReport iOnClickShareReport;//调用分享框
    IOnClickReturnListener  iOnClickReturnListener;
    IOnClickJumpWork   iOnClickJumpWork;
    IOnClickCreateTask  iOnClickCreateTask;
    IOnClickJumpToSuccess iOnClickJumpToSuccess;
    IOnClickUpdatePage  iOnClickUpdatePage;
    IOnDownFile iOnDownFile;
    IOnH5Height iOnH5Height;
    IOnDisable iOnDisable;
    IOnBackWebview  iOnBackWebview;
    IOnRequest   iOnRequest;
    IOnShowCar  iOnShowCar;
    IOnHideDialog   iOnHideDialog;
    IOnShowOrHideViewBg   iOnShowOrHideViewBg;
    IOnShareScreen   iOnShareScreen;
    IOnClickAlone  iOnClickAlone;
    IOnClickUpdateCar iOnClickUpdateCar;//管理车辆主页面车辆类型切换
    IOnShowVehicleInfo  iOnShowVehicleInfo;
    IOnBackReload   iOnBackReload;//回到首页刷新
    IOnShowToDueDate   iOnShowToDueDate;
    IOnShowCarBind  iOnShowCarBind;//显示车辆信息
    IOnShowCarPicCut   iOnShowCarPicCut;
    IOnShowAlone    iOnShowAlone;
    IOnShowSaveCommun  iOnShowSaveCommun;//保存用户留言
    IOnInputContent  iOnInputContent;
    IOnShowHeaderColor iOnShowHeaderColor;
    IOnShowHomeChangeDialog iOnShowHomeChangeDialog;//车辆里程信息
    IOnUpdateVehicleInfo iOnUpdateVehicleInfo;
    IOnUpdateWorkList iOnUpdateWorkList;
    IOnEditPlan iOnEditPlan;
    IOnAddPlan  iOnAddPlan;
    IOnShareWork iOnShareWork;
    IOnRefreshLoad iOnRefreshLoad;
    IOnLivePlayBack  iOnLivePlayBack;

    /**
     * Stores both references without null checks; methods such as toAndroidUrl and telToTheNum
     * dereference the activity directly, so a null activity fails at its first use rather than
     * here.
     */
    public X3AndroidJAInteface(Activity mainActivity, WebView webView) {
        this.context=mainActivity;
        this.webView=webView;
    }

    /**
     * Returns this so the call can be chained with the other setters that return the bridge; the
     * setters near the end of the class return void and cannot continue a chain.
     */
    public X3AndroidJAInteface setIOnLivePlayBack(IOnLivePlayBack iOnLivePlayBack) {
        this.iOnLivePlayBack = iOnLivePlayBack;
        return this;
    }

    /**
     * Receives only the roomId field parsed by jumpToLiveVideo.
     */
    public interface IOnLivePlayBack{
        void  iOnLivePlayBack(int roomId);
    }

    public X3AndroidJAInteface setiOnRefreshLoad(IOnRefreshLoad iOnRefreshLoad) {
        this.iOnRefreshLoad = iOnRefreshLoad;
        return this;
    }

    /**
     * Triggered by refreshLoad with no data from the page.
     */
    public interface IOnRefreshLoad{
        void  iOnRefreshLoad();
    }

    /**
     * Receives the carId that addMaintainPlan reads from the page's JSON.
     */
    public interface IOnAddPlan{
        void   iOnAddPlan(long customId);
    }
    /**
     * showChangePlan passes its raw planId argument through unchanged, so the string reaching this
     * method is whatever the page sent.
     */
    public interface IOnEditPlan{
        void   iOnEditPlan(String  json);
    }
    public X3AndroidJAInteface setiOnAddPlan(IOnAddPlan iOnAddPlan) {
        this.iOnAddPlan = iOnAddPlan;
        return this;
    }
    public X3AndroidJAInteface setiOnEditPlan(IOnEditPlan iOnEditPlan) {
        this.iOnEditPlan = iOnEditPlan;
        return this;
    }
    public interface IOnShareWork{
        void   iOnShareWork(String  json);
    }
    public X3AndroidJAInteface setiOnShareWork(IOnShareWork iOnShareWork) {
        this.iOnShareWork = iOnShareWork;
        return this;
    }
    /**
     * Takes no argument: updateWorkList drops the page's string, so the listener learns only that
     * an update was requested.
     */
    public interface  IOnUpdateWorkList{
        void iUpdateWorkList();
    }

    public X3AndroidJAInteface setiOnUpdateWorkList(IOnUpdateWorkList iOnUpdateWorkList) {
        this.iOnUpdateWorkList = iOnUpdateWorkList;
        return this;
    }

    public interface  IOnUpdateVehicleInfo{
        void iUpdateVehicleInfo();
    }

    public X3AndroidJAInteface setiOnUpdateVehicleInfo(IOnUpdateVehicleInfo iOnUpdateVehicleInfo) {
        this.iOnUpdateVehicleInfo = iOnUpdateVehicleInfo;
        return this;
    }

    /**
     * Filled by updataCarDayMiles from HomeChangeMilesBean in this order: currentMiles parsed to
     * int, productionDate, customSet and perMiles.
     */
    public interface IOnShowHomeChangeDialog{
        void  iOnShowHomechangeDialog(int distance,String customDate,boolean  isCustom,String yearDistance);
    }
    public interface  IOnShowHeaderColor{
        void iOnShowHeaderColor(String color);
    }
    public  interface  IOnInputContent{
        void iOnInputContent(InputBean bean);
    }
    public interface  IOnShowSaveCommun{
        void iOnShowSaveCommun(int uuserId);
    }
    public interface IOnShowAlone{
        void iOnShowAloneCar(String json);
    }
    public interface  IOnShowCarPicCut{
        void iOnShowCarPicCut(GroundPushBean bean);
    }
    public interface IOnShowCarBind{
        void iOnShowCarBindInfo(GroundPushBean bean);
    }
    public interface IOnShowToDueDate{
        void  iOnShowGetToDueDate(MileOrTimeBean bean);
    }
    public interface  IOnBackReload{
        void iOnBackReload(String isCommon);
    }
    public interface IOnShowVehicleInfo{
        void  iOnShowVehicle(VehicleInfoBean bean);
    }
    public interface  IOnClickUpdateCar{
        void  iOnClickUpdateCarType(UpdateCarTypeBean updateCarTypeBean);
    }
    public interface IOnClickAlone{
        void  iOnClickAloneFirst(GroundAloneBean groundAloneBean);
    }
    public interface  IOnShareScreen{
        void iOnShareScreenPicture(String  path);
    }
    /**
     * Receives true from addShadow and false from removeShadow.
     */
    public interface  IOnShowOrHideViewBg{
        void  iOnShowOriHide(boolean  isShow);
    }
    public interface  IOnHideDialog{
        void  iOnHideDialog();
    }
    public interface  IOnShowCar{
        void  iOnShowCarProperties(String  json);
    }
    public interface  IOnRequest{
        void iOnRequestCarNumOrVin(String string);
    }
    public interface  IOnBackWebview{
        void  iOnBack(int backNum);
    }
    /**
     * One listener serves two entry points: disableGestures calls the first method and
     * enableGestures the second, so a single setter covers both.
     */
    public interface IOnDisable{
        void  iOnDisableGestures();
        void  iOnEnableGestures();
    }

    public interface  IOnH5Height{
       void  iOnGetH5Height(int  height);
    }
    public interface  IOnDownFile{
        void  iOnDownLoadFile(String  url);
    }
    public interface  IOnClickReturnListener{
        public  void  backReport();
    }
    public interface IOnClickShareReport{
        public  void  shareReport(String  json);
    }
    public  interface  IOnClickJumpWork{
        void  iOnClickJumpToWork(String  url);
    }
    /**
     * creatNext routes to iOnClickCreateTask and viewTask to iOnClickCheckTask, both with the
     * page's raw string.
     */
    public interface IOnClickCreateTask{
        void  iOnClickCreateTask(String string);
        void  iOnClickCheckTask(String string);
    }
    public  interface  IOnClickJumpToSuccess{
        void  iOnClickJumpToSuccess(String  json);
    }
    public interface IOnClickUpdatePage{
        void  iOnClickUpdatePage(String  string);
    }

    private  static final int SDK_PAY_FLAG = 1001;

    @JavascriptInterface
    public  void  shareScreenWork(String  json){
        if(iOnShareWork!=null){
            iOnShareWork.iOnShareWork(json);
        }
    }
    @JavascriptInterface
    public  void  goToFriends(){

    }

    @JavascriptInterface
    public void jumpToCustomerService(){

    }
    /**
     * An empty string returns early; otherwise Gson maps the JSON into LivePlayBack and only
     * roomId goes on, e.g. {"roomId":42} delivers 42. Parsing runs before the listener check, so
     * malformed JSON makes Gson throw even when no listener is set.
     */
    @JavascriptInterface
    public  void  jumpToLiveVideo(String json){
        Log.e("SSSS","跳转录播:"+json);
        if(X3StringUtils.isEmpty(json)){
            return;
        }
        LivePlayBack  livePlayBack=new Gson().fromJson(json,LivePlayBack.class);
        if(iOnLivePlayBack!=null){
            iOnLivePlayBack.iOnLivePlayBack(livePlayBack.roomId);
        }
    }
    @JavascriptInterface
    public  void  refreshLoad(){
        if(iOnRefreshLoad!=null){
            iOnRefreshLoad.iOnRefreshLoad();
        }
    }
    /**
     * Forwards planId untouched to the edit-plan listener; no emptiness check is made here.
     */
    @JavascriptInterface
    public  void  showChangePlan(String  planId){
        if(iOnEditPlan!=null){
            iOnEditPlan.iOnEditPlan(planId);
        }
    }
    @JavascriptInterface
    public  void  showHeaderColor(String color){
        if(iOnShowHeaderColor!=null){
            iOnShowHeaderColor.iOnShowHeaderColor(color);
        }
    }
    @JavascriptInterface
    public  void  updateVehicleInfo(){
        if(iOnUpdateVehicleInfo!=null){
            iOnUpdateVehicleInfo.iUpdateVehicleInfo();
        }
    }
    /**
     * The json argument is not read; only the no-argument update signal is sent.
     */
    @JavascriptInterface
    public  void  updateWorkList(String  json){
        if(iOnUpdateWorkList!=null){
            iOnUpdateWorkList.iUpdateWorkList();
        }
    }
    /**
     * Skips empty input, then parses InputBean before checking the listener, so a parse failure
     * surfaces even with no listener registered.
     */
    @JavascriptInterface
    public  void  inputContentChange(String  json){
        if(X3StringUtils.isEmpty(json)){
            return;
        }
        InputBean  inputBean=new Gson().fromJson(json,InputBean.class);
        if(iOnInputContent!=null){
            iOnInputContent.iOnInputContent(inputBean);
        }
    }
    /**
     * Three guards run in order: empty input, a null bean (Gson returns null for input such as
     * "null") and an empty communication id. The id is then converted with Integer.parseInt, e.g.
     * "1057" becomes 1057; an id with non-digits or outside int range throws
     * NumberFormatException.
     */
    @JavascriptInterface
    public  void  nativeLeaveMsg(String  json){
        if(X3StringUtils.isEmpty(json)){
            return;
        }
        SaveCommunBean  saveCommunBean=new Gson().fromJson(json,SaveCommunBean.class);
        if(saveCommunBean==null){
            return;
        }
        if(X3StringUtils.isEmpty(saveCommunBean.carowneruserCommunicationId)){
            return;
        }
        if(iOnShowSaveCommun!=null){
            iOnShowSaveCommun.iOnShowSaveCommun(Integer.parseInt(saveCommunBean.carowneruserCommunicationId));
        }
    }
    /**
     * Passes the JSON through unparsed; the only check is that it is not empty.
     */
    @JavascriptInterface
    public  void  jumpToFirst(String  json){
        if(X3StringUtils.isEmpty(json)){
            return;
        }
        if(iOnShowAlone!=null){
            iOnShowAlone.iOnShowAloneCar(json);
        }
    }


    /**
     * Parses into GroundPushBean; showCarBindInfo parses the same bean type but feeds a different
     * listener, so the two are told apart only by which entry point the page calls.
     */
    @JavascriptInterface
    public  void  showCarPicCut(String  json){
        if(X3StringUtils.isEmpty(json)){
            return;
        }
        GroundPushBean  groundPushBean=new Gson().fromJson(json,GroundPushBean.class);
        if(iOnShowCarPicCut!=null){
            iOnShowCarPicCut.iOnShowCarPicCut(groundPushBean);
        }
    }


    @JavascriptInterface
    public  void  showCarBindInfo(String  json){
        if(X3StringUtils.isEmpty(json)){
            return;
        }
        GroundPushBean  bean=new Gson().fromJson(json,GroundPushBean.class);
        if(iOnShowCarBind!=null){
            iOnShowCarBind.iOnShowCarBindInfo(bean);
        }
    }


    /**
     * Parses the page's JSON into MileOrTimeBean and hands the whole bean to the due-date
     * listener.
     */
    @JavascriptInterface
    public  void  nativeToGetDueDate(String  json){
        if(X3StringUtils.isEmpty(json)){
            return;
        }
        MileOrTimeBean  bean=new Gson().fromJson(json,MileOrTimeBean.class);
        if(iOnShowToDueDate!=null){
            iOnShowToDueDate.iOnShowGetToDueDate(bean);
        }
    }
    /**
     * Parses a VehicleInfoBean before the listener check, so bad JSON throws regardless of
     * registration.
     */
    @JavascriptInterface
    public  void showVehicleInfo(String  json){
        if(X3StringUtils.isEmpty(json)){
            return;
        }
        VehicleInfoBean  vehicleInfoBean=new Gson().fromJson(json,VehicleInfoBean.class);
        if(iOnShowVehicleInfo!=null){
            iOnShowVehicleInfo.iOnShowVehicle(vehicleInfoBean);
        }
    }


    /**
     * Skips empty input, then delivers the parsed UpdateCarTypeBean to the car-type listener.
     */
    @JavascriptInterface
    public  void  updateCarType(String  json){
        if(X3StringUtils.isEmpty(json)){
            return;
        }
        UpdateCarTypeBean bean=new Gson().fromJson(json,UpdateCarTypeBean.class);
        if(iOnClickUpdateCar!=null){
            iOnClickUpdateCar.iOnClickUpdateCarType(bean);
        }
    }


    /**
     * Parses GroundAloneBean; jumpToFirst reaches a different listener with the same kind of raw
     * JSON left unparsed.
     */
    @JavascriptInterface
    public  void  nativeEditFirstVO(String  json){
        if(X3StringUtils.isEmpty(json)){
            return;
        }
        GroundAloneBean bean=new Gson().fromJson(json, GroundAloneBean.class);
        if(iOnClickAlone!=null){
            iOnClickAlone.iOnClickAloneFirst(bean);
        }
    }
    /**
     * Forwards the raw string without an emptiness check.
     */
    @JavascriptInterface
    public  void  shareScreen(String  json){
        if(iOnShareScreen!=null){
            iOnShareScreen.iOnShareScreenPicture(json);
        }
    }

    /**
     * The argument is ignored; only a show signal (true) is sent, mirrored by removeShadow sending
     * false.
     */
    @JavascriptInterface
    public  void  addShadow(Object  json){
        if(iOnShowOrHideViewBg!=null){
            iOnShowOrHideViewBg.iOnShowOriHide(true);
        }
    }

    @JavascriptInterface
    public  void  removeShadow(Object  json){

        if(iOnShowOrHideViewBg!=null){
            iOnShowOrHideViewBg.iOnShowOriHide(false);
        }
    }
    @JavascriptInterface
    public  void  jumpToCarProperties(String  json){
        if(iOnShowCar!=null){
            iOnShowCar.iOnShowCarProperties(json);
        }
    }

    /**
     * The argument is ignored; the call only asks the listener to hide its dialog.
     */
    @JavascriptInterface
    public  void  downCarProperties(Object  json){


        if(iOnHideDialog!=null){
            iOnHideDialog.iOnHideDialog();
        }
    }

    /**
     * The page's string is forwarded as-is to the car-number or VIN request listener.
     */
    @JavascriptInterface
    public  void  requestCarNumVin(String  json){

        if(iOnRequest!=null){
            iOnRequest.iOnRequestCarNumOrVin(json);
        }

    }


    /**
     * The number from JavaScript arrives as an int and is passed unchanged as the back count.
     */
    @JavascriptInterface
    public  void  popToVCWithNum(int num){
        if(iOnBackWebview!=null){
            iOnBackWebview.iOnBack(num);
        }
    }
    /**
     * Routes to the first method of the shared gesture listener; enableGestures uses the second.
     */
    @JavascriptInterface
    public  void  disableGestures(){

            if(iOnDisable!=null){
                iOnDisable.iOnDisableGestures();
            }

    }

    @JavascriptInterface
    public  void  enableGestures(){
        if(iOnDisable!=null){
            iOnDisable.iOnEnableGestures();
        }
    }


    /**
     * The page sends the keyboard height as text. Empty input and text that X3StringUtils.isNumber
     * rejects both return early, so only accepted strings reach Integer.parseInt, e.g. "320"
     * delivers 320.
     */
    @JavascriptInterface
    public  void  tellKeyboardHeight(String  json){

        if(X3StringUtils.isEmpty(json)){
            return;
        }
        if(!X3StringUtils.isNumber(json)){
            return;
        }
        if(iOnH5Height!=null){
            iOnH5Height.iOnGetH5Height(Integer.parseInt(json));
        }


    }

    @JavascriptInterface
    public  void  goToEvaluationWithJsonString(String json){
        Log.e("goToEvaluationWith",json);


    }

    /**
     * Skips empty input and a null bean, then parses currentMiles with Integer.parseInt, e.g.
     * {"currentMiles":"12000"} gives a distance of 12000. A missing currentMiles makes
     * parseInt(null) throw NumberFormatException, and the remaining fields are passed as they
     * come.
     */
    @JavascriptInterface
    public  void  updataCarDayMiles(String  json){
        if(X3StringUtils.isEmpty(json)){
            return;
        }
        HomeChangeMilesBean  bean=new Gson().fromJson(json,HomeChangeMilesBean.class);
        if(bean==null){
            return;
        }
        if(iOnShowHomeChangeDialog!=null){
            iOnShowHomeChangeDialog.iOnShowHomechangeDialog(Integer.parseInt(bean.currentMiles),bean.productionDate,
                    bean.customSet,bean.perMiles);
        }
    }
    @JavascriptInterface
    public  void  downLoadFile(String  url){

        if(iOnDownFile!=null){
            iOnDownFile.iOnDownLoadFile(url);
        }
    }



    /**
     * Forwards the page's string unchanged to the success listener.
     */
    @JavascriptInterface
    public  void  jumpToWorkSuccess(String  json){

        if(iOnClickJumpToSuccess!=null){
            iOnClickJumpToSuccess.iOnClickJumpToSuccess(json);
        }
    }

    /**
     * Uses the check method of the shared task listener.
     */
    @JavascriptInterface
    public  void  viewTask(String json){
        if(iOnClickCreateTask!=null){
            iOnClickCreateTask.iOnClickCheckTask(json);
        }
    }


    /**
     * Uses the create method of the shared task listener.
     */
    @JavascriptInterface
    public  void  creatNext(String json){
        if(iOnClickCreateTask!=null){
            iOnClickCreateTask.iOnClickCreateTask(json);
        }
    }

    @JavascriptInterface
    public  void  jumpToWorkBase(String  url){
        if(iOnClickJumpWork!=null){
            iOnClickJumpWork.iOnClickJumpToWork(url);
        }
    }
    @JavascriptInterface
    public  void  updatePage(String  url){
        if(iOnClickUpdatePage!=null){
            iOnClickUpdatePage.iOnClickUpdatePage(url);
        }
    }

    /**
     * Goes to the same push-report listener as pushReport, gotoLive and morePicture; the listener
     * receives only the string and cannot tell which entry point called it.
     */
    @JavascriptInterface
    public  void  jumpToNextWithReload(String  isCommon){
        if(iOnCLickPushReport!=null){
            iOnCLickPushReport.pushReport(isCommon);
        }
    }

    @JavascriptInterface
    public  void  jumpToViewOrder(String  type){


    }
    @JavascriptInterface
    public  void  jumpToOrder(String url){
        Log.e("uurllll",url);


    }

    @JavascriptInterface
    public  void  pushWorkCord(String  workRecord){
        Log.e("pushWork",workRecord+"--");


    }


    /**
     * Logs the argument, then forwards it unchanged to the push-report listener.
     */
    @JavascriptInterface
    public  void  pushReport(String  workRecord){
        Log.e("pushreport",workRecord);
        if(iOnCLickPushReport!=null){
            iOnCLickPushReport.pushReport(workRecord);
        }
    }


    /**
     * Opens the given string as a URI with an ACTION_VIEW intent limited to browsable targets; if
     * no installed app handles it, startActivity throws ActivityNotFoundException.
     */
    @JavascriptInterface
    public  void  toAndroidUrl(String  section){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(section));//Url 就是你要打开的网址
        context.startActivity(intent);


    }


    /**
     * WebView methods must run on the UI thread, so goBack is posted with runOnUiThread; it steps
     * back in page history and does not close the activity.
     */
    @JavascriptInterface
    public  void  savesToOrder(){
        Log.e("saveToOrder","saveToOrder");
        context.runOnUiThread(() -> webView.goBack());
    }

    /**
     * Same back navigation as savesToOrder; the argument is only logged.
     */
    @JavascriptInterface
    public  void  saveToOrder(String  workRecord){
        Log.e("saveToOrder",workRecord+"--");
        context.runOnUiThread(() -> webView.goBack());
    }

    @JavascriptInterface
    public  void  jumpToStore(String  useNum){
        Log.e("pathstore",useNum+"--");

    }

    @JavascriptInterface
    public  void  gotoDrive(String useNum){
        Log.e("gotoDrive",useNum+"--");

    }

    @JavascriptInterface
    public  void  orderToService(){
        Log.e("orderToService","--");

    }
    /**
     * Only the exact string "true" selects the success message; anything else shows the cancel
     * message, and a null argument throws NullPointerException before any event is posted.
     */
    @JavascriptInterface
    public  void  goToCarVpFragment(String isCallPhone){
        if(isCallPhone.equals("true")){
            X3ToastUtils.showMessage(context.getString(R.string.x3_give_you_visit_success));
        }else{
            X3ToastUtils.showMessage(context.getString(R.string.x3_cancel_you_visit_success));
        }
        // Both events are posted before finish so subscribers receive them while this screen is
        // still closing.
        EventBus.getDefault().post(new CrmVpSumEvenBus());
        DeleteFriends   deleteFriends=new DeleteFriends("REFRESH_GROUND");
        EventBus.getDefault().post(deleteFriends);
        context.finish();
    }
    /**
     * Parsing happens only when a listener is set, so without one the JSON is never read; carId
     * arrives as a long.
     */
    @JavascriptInterface
    public  void  addMaintainPlan(String  json){
        if(iOnAddPlan!=null){
            CarIdinfoBean carIdinfoBean=new Gson().fromJson(json,CarIdinfoBean.class);
            iOnAddPlan.iOnAddPlan(carIdinfoBean.carId);
        }
    }

    /**
     * overridePendingTransition right after finish applies the slide animations to this exit
     * instead of the default transition.
     */
    @JavascriptInterface
    public  void  cancelOrderToApp(){
        //取消服务回退
        context.finish();
        context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Same exit path and animations as cancelOrderToApp; the argument is only logged.
     */
    @JavascriptInterface
    public  void  couponToOrder(String  jsonStr){
        Log.e("couponToOrder",jsonStr+"--");
        context.finish();
        context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public interface IOClickGiftBalance{
        void  iOClickGiftBalance(String  json);
    }

    @JavascriptInterface
    public  void  jumpToBalance(String   json){
        if(ioClickGiftBalance!=null){
            ioClickGiftBalance.iOClickGiftBalance(json);
        }
    }
    public interface IOnClickCreate{
        void  iOnClickCeateTask(String json);
    }

    @JavascriptInterface
    public  void  createWorkTask(String  json){
        if(iOnClickCreate!=null){
            iOnClickCreate.iOnClickCeateTask(json);
        }
    }

    public interface IOnClickVisit{
        void  iOnClickVisit(String  jsonString);
    }
    @JavascriptInterface
    public  void  markAfterAsk(String  jsonString){
        if(iOnClickVisit!=null){
            iOnClickVisit.iOnClickVisit(jsonString);
        }
    }
    /**
     * Both popToMainPage overloads finish the activity with the same slide animations; this one
     * also logs its argument.
     */
    @JavascriptInterface
    public  void  popToMainPage(String  jsonString){
        Log.e("popToMainPage",jsonString+"-");
        context.finish();
        context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @JavascriptInterface
    public  void  popToMainPage(){
        Log.e("popToMainPage","-");
        context.finish();
        context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * The two page strings keep their order: content becomes the listener's status argument and
     * after stays after.
     */
    @JavascriptInterface
    public  void  jumpToMessage(String  content,String after){

        if(iOnClickMessage!=null){
            iOnClickMessage.iOnJumpToMessage(content,after);
        }
    }
    @JavascriptInterface
    public  void  jumpToService(String  carId){
        Log.e("jumpToService",carId+"-");

    }
    /**
     * Finishes the activity with the slide animations; the argument is only logged.
     */
    @JavascriptInterface
    public  void  jumpToOrderCommon(String  carId){
        Log.e("mapUrl",carId+"-");
        context.finish();
        context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @JavascriptInterface
    public  void  jumpToOrderDetails(String orderNo){
        Log.e("jumpToOrderDetails",orderNo);

    }

    @JavascriptInterface
    public  void carCondition(String  statusId){

        Log.e("carCondition",statusId+"");

    }

    @JavascriptInterface
    public  void  workRecord(String   workRecord){
        Log.e("workRecord",workRecord+"-");

    }
    /**
     * Signals the CRM listener to refresh with no data from the page.
     */
    @JavascriptInterface
    public   void  refreshCustom(){
        if(iOnClickCRM!=null){
            iOnClickCRM.refreshCustom();
        }
    }
    public interface IOnClickCRM{
        public  void  refreshCustom();
    }
    /**
     * Forwards the raw string to the appointment listener.
     */
    @JavascriptInterface
    public  void appointToShop(String  jsonString){
        if(iOnClickAppoint!=null){
            iOnClickAppoint.iOnClickJumpAppoint(jsonString);
        }
    }
    public interface  IOnClickMessage{
        public  void  iOnJumpToMessage(String  status,String  after);
    }
    public interface IOnCLickPushReport{
        public  void  pushReport(String  jsonStr);
    }
    public interface  IOnClickAppoint{
        public  void  iOnClickJumpAppoint(String  jsonString);
    }
    @JavascriptInterface
    public void  accessDenied(int code){
        Log.e("accessDenid",code+"-");

    }

    @JavascriptInterface
    public  void  jumpToNextWithReloadCommon(String carId){
        Log.e("jumpToNextCommon",carId+"-");

    }

    /**
     * gotoLive and morePicture both log the argument and forward it to the push-report listener.
     */
    @JavascriptInterface
    public  void  gotoLive(String  carId){
        Log.e("gotoLive",carId+"-");
        if(iOnCLickPushReport!=null){
            iOnCLickPushReport.pushReport(carId);
        }
    }

    @JavascriptInterface
    public  void  morePicture(String  carId){
        Log.e("gotoLive",carId+"-");
        if(iOnCLickPushReport!=null){
            iOnCLickPushReport.pushReport(carId);
        }
    }


    /**
     * Finishes only when both the WebView and the activity references are non-null; otherwise the
     * call does nothing.
     */
    @JavascriptInterface
    public  void  backReport(){

        if(webView!=null&&context!=null) {
            context.finish();
            context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }


    @JavascriptInterface
    public  void  backToRootVC(String  accessToken){
        Log.e("backToRootVC","backToRootVC"+accessToken);


    }


    /**
     * Logs the JSON and passes it unchanged to the share listener.
     */
    @JavascriptInterface
    public  void  sharePopWindow(String  json){
        Log.e("json",json+"--");
        if(iOnClickShareReport!=null){
            iOnClickShareReport.shareReport(json);
        }
    }

    /**
     * Forwards the raw string; IOnBackReload names this same value isCommon.
     */
    @JavascriptInterface
    public  void  backReload(String  json){
        if(iOnBackReload!=null){
            iOnBackReload.iOnBackReload(json);
        }
    }
    /**
     * Collects every package name returned by getInstalledPackages(0) into a list and tests
     * membership; getMap calls it three times, so the installed list is fetched three times per
     * call.
     */
    private boolean   isAvilible(String  packageName){
        final PackageManager  packageManager=context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String > pName=new ArrayList<>();
        // A null result leaves the list empty, which makes the method return false.
        if(pinfo!=null){
            for(int i=0;i<pinfo.size();i++){
                String  pn=pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return  pName.contains(packageName);

    }

    /**
     * The argument is ignored. The three fixed package names are checked in order and each
     * installed one adds its code, "1", "2" or "3", in that order.
     */
    @JavascriptInterface
    public  void  getMap(String  jsonstr){
        List<String> strings=new ArrayList<>();
        if(isAvilible("com.autonavi.minimap")){
            strings.add("1");
        }
        if(isAvilible("com.baidu.BaiduMap")){
            strings.add("2");
        }
        if(isAvilible("com.tencent.map")){
            strings.add("3");
        }
        // The first code stands alone and later ones get a "-" prefix, e.g. the first and third
        // installed give "1-3"; none installed gives an empty string.
        String typeStr="";
        for(int  i=0;i<strings.size();i++){
            if(i==0){
                typeStr=strings.get(i);
            }else{
                typeStr=typeStr+"-"+strings.get(i);
            }
        }
        invokeMap(typeStr);
    }

    /**
     * evaluateJavascript exists from API level 19, hence the annotation, and it is posted to the
     * UI thread because the WebView must be driven there. The text is inserted between double
     * quotes as is, e.g. window.getMapType("1-3"), so callers pass only text without quotes or
     * backslashes; the result callback is empty, so the page's return value is discarded.
     */
    @TargetApi(19)
    public void invokeMap(final String typeStr) {
        context.runOnUiThread(()-> webView.evaluateJavascript("window.getMapType(\""+typeStr+"\")", value -> {

        }));
    }

    /**
     * ACTION_DIAL opens the dialer with "tel:" plus the given number filled in and places no call
     * itself.
     */
    @JavascriptInterface
    public  void  telToTheNum(final String  phone){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);

    }

    @JavascriptInterface
    public  void getLocation(){
        Log.e("location--","----");

    }

    /**
     * This setter and the ones below return void, so they cannot be chained like the setters near
     * the top of the class.
     */
    public  void setiOnClickCRM(IOnClickCRM  iOnClickCRM){
        this.iOnClickCRM=iOnClickCRM;
    }

    public  void  setiOnClickMessage(IOnClickMessage  iOnClickMessage){
        this.iOnClickMessage=iOnClickMessage;
    }
    public  void  setiOnClickCreate(IOnClickCreate  iOnClickCreate){
        this.iOnClickCreate=iOnClickCreate;
    }

    public  void   setiOnClickVisit(IOnClickVisit iOnClickVisit){
        this.iOnClickVisit=iOnClickVisit;
    }
    public  void  setiOnClickGiftBalance(IOClickGiftBalance  ioGiftBalance){
        this.ioClickGiftBalance=ioGiftBalance;
    }
    public  void  setiOnClickAppoint(IOnClickAppoint iOnClickAppoint){
        this.iOnClickAppoint=iOnClickAppoint;
    }

    /**
     * Lets the host read back the listener shared by pushReport, jumpToNextWithReload, gotoLive
     * and morePicture.
     */
    public IOnCLickPushReport getiOnCLickPushReport() {
        return iOnCLickPushReport;
    }

    public void setiOnCLickPushReport(IOnCLickPushReport iOnCLickPushReport) {
        this.iOnCLickPushReport = iOnCLickPushReport;
    }

    public IOnClickShareReport getiOnClickShareReport() {
        return iOnClickShareReport;
    }
    public  void  setiOnClickShareReport(IOnClickShareReport  iOnClickShareReport){
        this.iOnClickShareReport=iOnClickShareReport;
    }
    public  void  setiOnClickReturnListener(IOnClickReturnListener  iOnClickReturnListener){
        this.iOnClickReturnListener=iOnClickReturnListener;
    }

    public  void  setiOnClickJumpWork(IOnClickJumpWork   iOnClickJumpWork){
        this.iOnClickJumpWork=iOnClickJumpWork;
    }

    public  void     setiOnClickCreateTask(IOnClickCreateTask iOnClickCreateTask){
        this.iOnClickCreateTask=iOnClickCreateTask;
    }

    public  void   setiOnClickJumpToSuccess(IOnClickJumpToSuccess iOnClickJumpToSuccess){
        this.iOnClickJumpToSuccess=iOnClickJumpToSuccess;
    }

    public  void   setiOnClickUpdatePage(IOnClickUpdatePage  iOnClickUpdatePage){
        this.iOnClickUpdatePage=iOnClickUpdatePage;
    }
    public  void   setiOnDownFile(IOnDownFile  iOnDownFile){
        this.iOnDownFile=iOnDownFile;
    }
    public  void  setiOnH5Height(IOnH5Height  iOnH5Height){
        this.iOnH5Height=iOnH5Height;
    }
    public  void setiOnDisable(IOnDisable iOnDisable){
        this.iOnDisable=iOnDisable;
    }
    public  void  setiOnBackWebview(IOnBackWebview  iOnBackWebview){
        this.iOnBackWebview=iOnBackWebview;
    }
    public  void setiOnRequest(IOnRequest  iOnRequest){
        this.iOnRequest=iOnRequest;
    }
    public  void  setiOnShowCar(IOnShowCar  iOnShowCar){
        this.iOnShowCar=iOnShowCar;
    }
    public  void  setiOnHideDialog(IOnHideDialog  iOnHideDialog){
        this.iOnHideDialog=iOnHideDialog;
    }

    public  void  setiOnShowOrHideViewBg(IOnShowOrHideViewBg  iOnShowOrHideViewBg){
        this.iOnShowOrHideViewBg=iOnShowOrHideViewBg;
    }


    public  void  setiOnShareScreen(IOnShareScreen   iOnShareScreen){
        this.iOnShareScreen=iOnShareScreen;
    }


    public  void  setiOnClickAlone(IOnClickAlone  iOnClickAlone){
        this.iOnClickAlone=iOnClickAlone;
    }


    public  void  setiOnClickUpdateCar(IOnClickUpdateCar  iOnClickUpdateCar){
        this.iOnClickUpdateCar=iOnClickUpdateCar;
    }

    public  void  setiOnShowVehicleInfo(IOnShowVehicleInfo  iOnShowVehicleInfo){
        this.iOnShowVehicleInfo=iOnShowVehicleInfo;
    }
    public  void   setiOnBackReload(IOnBackReload  iOnBackReload){
        this.iOnBackReload=iOnBackReload;
    }

    public  void   setiOnShowToDueDate(IOnShowToDueDate  iOnShowToDueDate){
        this.iOnShowToDueDate=iOnShowToDueDate;
    }
    public  void   setiOnShowCarBind(IOnShowCarBind  iOnShowCarBind){
        this.iOnShowCarBind=iOnShowCarBind;
    }

    public  void  setiOnShowCarPicCut(IOnShowCarPicCut iOnShowCarPicCut){
        this.iOnShowCarPicCut=iOnShowCarPicCut;
    }
    public  void  setiOnShowAlone(IOnShowAlone iOnShowAlone){
        this.iOnShowAlone=iOnShowAlone;
    }
    public  void   setiOnShowSaveCommun(IOnShowSaveCommun iOnShowSaveCommun){
        this.iOnShowSaveCommun=iOnShowSaveCommun;
    }

    public  void   setiOnInputContent(IOnInputContent  iOnInputContent){
        this.iOnInputContent=iOnInputContent;
    }
    public  void   setiOnShowHeaderColor(IOnShowHeaderColor   iOnShowHeaderColor){
        this.iOnShowHeaderColor=iOnShowHeaderColor;
    }

    public void setiOnShowHomeChangeDialog(IOnShowHomeChangeDialog iOnShowHomeChangeDialog) {
        this.iOnShowHomeChangeDialog = iOnShowHomeChangeDialog;
    }

}
