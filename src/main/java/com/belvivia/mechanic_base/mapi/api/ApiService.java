/*
 * Declares the mechanic client's HTTP endpoints as a Retrofit service interface. They cover
 * sign-in and staff data, reception orders, detection, work procedures, live rooms, uploads, to-do
 * items, maintenance plans, notifications and CRM search. Retrofit turns each abstract method into
 * one request: the method annotation picks the verb and a relative path resolved against the
 * Retrofit instance's base URL, and each parameter annotation places its argument in the query
 * string, a path segment, a form field, a multipart part or the serialized body. Every result is
 * wrapped in X3BaseCallModel except obtainCarBefore's. Every result arrives through an RxJava 2
 * Observable, so the creating Retrofit instance needs an RxJava 2 call adapter and a converter for
 * these bean types.
 */
package com.belvivia.mechanic_base.mapi.api;

import com.belvivia.mechanic_base.adapter.create.AddStaffBean;
import com.belvivia.mechanic_base.base.X3BaseCallModel;
import com.belvivia.mechanic_base.bean.alone.AloneNewBean;
import com.belvivia.mechanic_base.bean.alone.AloneTitleBean;
import com.belvivia.mechanic_base.bean.alone.AloneTyreBean;
import com.belvivia.mechanic_base.bean.alone.DashboardWarnBean;
import com.belvivia.mechanic_base.bean.alone.NewServiceHeaderBean;
import com.belvivia.mechanic_base.bean.alone.PictureRecogintionResultBean;
import com.belvivia.mechanic_base.bean.alone.PictureRecognitionBean;
import com.belvivia.mechanic_base.bean.alone.SearchBean;
import com.belvivia.mechanic_base.bean.alone.ServiceHeaderBean;
import com.belvivia.mechanic_base.bean.alone.TestRecommendBean;
import com.belvivia.mechanic_base.bean.alone.UnCompleteBean;
import com.belvivia.mechanic_base.bean.app.BrandMechanicBean;
import com.belvivia.mechanic_base.bean.app.HeartBeatTokenBean;
import com.belvivia.mechanic_base.bean.camera.TagDetectionBean;
import com.belvivia.mechanic_base.bean.car.CarCodeBean;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.common.DeleteVideoBean;
import com.belvivia.mechanic_base.bean.common.GenerateLiveBean;
import com.belvivia.mechanic_base.bean.common.UploadVideoBean;
import com.belvivia.mechanic_base.bean.create.MapReceiveStatusBean;
import com.belvivia.mechanic_base.bean.create.QuesSystemSnBean;
import com.belvivia.mechanic_base.bean.create.SaveWorkSuccessBean;
import com.belvivia.mechanic_base.bean.create.SelectWorkBean;
import com.belvivia.mechanic_base.bean.create.ServiceInfoBean;
import com.belvivia.mechanic_base.bean.create.StaffListBean;
import com.belvivia.mechanic_base.bean.crm.CrmMoreBean;
import com.belvivia.mechanic_base.bean.crm.MartTopForCarBena;
import com.belvivia.mechanic_base.bean.custrecord.AloneDetectionBean;
import com.belvivia.mechanic_base.bean.custrecord.DetectionImageBean;
import com.belvivia.mechanic_base.bean.custrecord.RecordTempBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceNewBean;
import com.belvivia.mechanic_base.bean.ground.CarPropertiesBean;
import com.belvivia.mechanic_base.bean.ground.GetCarAfterBean;
import com.belvivia.mechanic_base.bean.ground.GetDateTimeBean;
import com.belvivia.mechanic_base.bean.ground.UserCarInfoBean;
import com.belvivia.mechanic_base.bean.ground.WorkCaptureBean;
import com.belvivia.mechanic_base.bean.im.AdminServiceBean;
import com.belvivia.mechanic_base.bean.im.AdminServiceInfoBean;
import com.belvivia.mechanic_base.bean.im.IMGetUserDataBen;
import com.belvivia.mechanic_base.bean.little.LittleAssistantBean;
import com.belvivia.mechanic_base.bean.live.FetchLiveBean;
import com.belvivia.mechanic_base.bean.live.LiveAtomicNumBean;
import com.belvivia.mechanic_base.bean.live.LiveCarListBean;
import com.belvivia.mechanic_base.bean.live.LiveCloseBean;
import com.belvivia.mechanic_base.bean.live.LiveRoomDetailBean;
import com.belvivia.mechanic_base.bean.live.LiveScanBean;
import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;
import com.belvivia.mechanic_base.bean.live.UpdateLiveStatusBean;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.login.RegisterErrorBean;
import com.belvivia.mechanic_base.bean.login.UnitDefaultBean;
import com.belvivia.mechanic_base.bean.main.AloneThingBean;
import com.belvivia.mechanic_base.bean.main.AppointClueBean;
import com.belvivia.mechanic_base.bean.main.BottomShowBean;
import com.belvivia.mechanic_base.bean.main.CarBodyTextBean;
import com.belvivia.mechanic_base.bean.main.CarBrandAndCommonBean;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.CarDriLicBean;
import com.belvivia.mechanic_base.bean.main.CarNewTypeBean;
import com.belvivia.mechanic_base.bean.main.CarNumRecognitionBean;
import com.belvivia.mechanic_base.bean.main.CarOwnerDaoBean;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.bean.main.CarPoolMainBean;
import com.belvivia.mechanic_base.bean.main.CarStyleBean;
import com.belvivia.mechanic_base.bean.main.CarTyreAloneBean;
import com.belvivia.mechanic_base.bean.main.CrmCarQuetionBean;
import com.belvivia.mechanic_base.bean.main.CrmCarSearchBean;
import com.belvivia.mechanic_base.bean.main.CrmCustomSearchBean;
import com.belvivia.mechanic_base.bean.main.CrmSearchBean;
import com.belvivia.mechanic_base.bean.main.DetailByCarBrandAndQuestionBean;
import com.belvivia.mechanic_base.bean.main.DetectionBean;
import com.belvivia.mechanic_base.bean.main.DetectionNewBean;
import com.belvivia.mechanic_base.bean.main.DetectionRankBean;
import com.belvivia.mechanic_base.bean.main.DetectionRankInfo;
import com.belvivia.mechanic_base.bean.main.DoneDetectionBean;
import com.belvivia.mechanic_base.bean.main.GiftBalanceBean;
import com.belvivia.mechanic_base.bean.main.GiftBalanceSubmitBean;
import com.belvivia.mechanic_base.bean.main.GiftBalanceSuccessBean;
import com.belvivia.mechanic_base.bean.main.HomeBodyItemBean;
import com.belvivia.mechanic_base.bean.main.HomeCarBean;
import com.belvivia.mechanic_base.bean.main.HomeColorBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.bean.main.HomeNewColorBean;
import com.belvivia.mechanic_base.bean.main.HomeSetStatusBean;
import com.belvivia.mechanic_base.bean.main.HomeUserBean;
import com.belvivia.mechanic_base.bean.main.MainDaysAndMobileBean;
import com.belvivia.mechanic_base.bean.main.MapCarBrandBean;
import com.belvivia.mechanic_base.bean.main.NewCompleteTaskBean;
import com.belvivia.mechanic_base.bean.main.NewTaskBean;
import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;
import com.belvivia.mechanic_base.bean.main.ShowCarOrderBean;
import com.belvivia.mechanic_base.bean.main.StaffBean;
import com.belvivia.mechanic_base.bean.main.UpadateReceBean;
import com.belvivia.mechanic_base.bean.main.UpdateReceiveCarBean;
import com.belvivia.mechanic_base.bean.main.UseAppBean;
import com.belvivia.mechanic_base.bean.main.UserBillBean;
import com.belvivia.mechanic_base.bean.main.UserBodyBean;
import com.belvivia.mechanic_base.bean.main.ValidCarBean;
import com.belvivia.mechanic_base.bean.main.VinResultBean;
import com.belvivia.mechanic_base.bean.main.VlideCarNumBean;
import com.belvivia.mechanic_base.bean.maintain.AdvanceTimeBean;
import com.belvivia.mechanic_base.bean.maintain.CancelWorkBean;
import com.belvivia.mechanic_base.bean.maintain.MainTainPlanBean;
import com.belvivia.mechanic_base.bean.maintain.UpdateMainTainPlan;
import com.belvivia.mechanic_base.bean.maintain.WorkBaseHeaderBean;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessNewBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessSBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessSiveTempLetBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessSnBean;
import com.belvivia.mechanic_base.bean.record.ReceiveListBean;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;
import com.belvivia.mechanic_base.bean.register.MsgBean;
import com.belvivia.mechanic_base.bean.register.RegisterAndLoginBean;
import com.belvivia.mechanic_base.bean.register.RegisterBean;
import com.belvivia.mechanic_base.bean.task.FollowCarAllBean;
import com.belvivia.mechanic_base.bean.task.SaveTodoBean;
import com.belvivia.mechanic_base.bean.verison.ChangeVersion;
import com.belvivia.mechanic_base.bean.visit.VisitPhoneBean;
import com.belvivia.mechanic_base.bean.visit.VisitTextBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Holds only abstract request declarations, with no fields or default methods, so adding an
 * endpoint means adding one annotated method. By default Retrofit checks a method's annotations on
 * the method's first call, so a malformed declaration fails at runtime rather than at compile
 * time. With Retrofit's RxJava 2 adapter each Observable is cold: nothing is sent until
 * subscription, and every further subscription sends the request again.
 */
public interface ApiService {

    // account
    @POST("auth/preRegisterByRegistrationCode")//预注册
    Observable<X3BaseCallModel<RegisterErrorBean>> obtainPreRegister(@Body RegisterBean bean);

    /**
     * A POST whose arguments are all query parameters; Retrofit still sends an empty request body
     * because POST carries one. resourceId is a primitive long, so 0 is sent as resourceId=0. A
     * null String such as gender is dropped from the URL entirely.
     */
    @POST("auth/modifyImg")//修改头像
    Observable<X3BaseCallModel<Object>> obtainAlterHeader(@Query("gender") String gender,@Query("resourceId") long resourceId);

    /**
     * The whole RegisterBean is serialized as the body, and the same type is the body for
     * pre-registration, registration, login, password reset, SMS sending and code checks. A field
     * set for one flow is therefore also sent if the same instance is reused for another call.
     */
    @POST("auth/modifyMobile")//修改手机的接口
    Observable<X3BaseCallModel<Object>> obtainAlterPhone(@Body RegisterBean bean);

    @POST("auth/validSmsCodeForRestPassword")//验证重置密码验证码
    Observable<X3BaseCallModel<RegisterErrorBean>> varifyResetPwdCode(@Body RegisterBean bean);

    /**
     * Registration and login both yield RegisterAndLoginBean, so one caller-side handler can
     * consume either result. Pre-registration and the code checks instead yield RegisterErrorBean.
     */
    @POST("auth/registerAndLoginByRegistrationCode")//注册
    Observable<X3BaseCallModel<RegisterAndLoginBean>> obtainRegister(@Body RegisterBean bean);

    @POST("auth/login")//登录
    Observable<X3BaseCallModel<RegisterAndLoginBean>> obtainLogin(@Body RegisterBean bean);

    /**
     * No parameters and no body; Retrofit sends an empty POST body. With the Object result type
     * the caller can rely only on the X3BaseCallModel envelope, not on a typed payload.
     */
    @POST("auth/logout")//退出登录
    Observable<X3BaseCallModel<Object>> obtainLogout();

    @POST("auth/resetPassword")//重置密码接口
    Observable<X3BaseCallModel<Object>> obtainResetPassword(@Body RegisterBean bean);

    @POST("auth/validSMSCodeForApp")//验证登录验证码的接口
    Observable<X3BaseCallModel<RegisterErrorBean>> verifyMsgCode(@Body RegisterBean bean);

    /**
     * The only call here that sends the bean to the valid/ prefix rather than auth/. Its MsgBean
     * result differs from the RegisterErrorBean returned by the code verification calls.
     */
    @POST("valid/sendSmsCode")//获取短信验证码
    Observable<X3BaseCallModel<MsgBean>> obtainSmsCode(@Body RegisterBean bean);

    /**
     * areaCode and mobile go in the URL. If either String is null, Retrofit omits that parameter
     * instead of sending an empty value.
     */
    @GET("auth/validMobileForRestPassword")//验证重置密码手机号是否是新的
    Observable<X3BaseCallModel<RegisterErrorBean>> validMobileForPwd(@Query("areaCode") String areaCode,@Query("mobile") String mobile);

    /**
     * Takes the same two query parameters as the GET above but is declared as POST, so Retrofit
     * adds an empty body. Changing the verb changes which server route is hit.
     */
    @POST("auth/validMobileForRegister")//验证注册手机号是否是新的
    Observable<X3BaseCallModel<RegisterErrorBean>> validMobileForRegister(@Query("areaCode") String areaCode,@Query("mobile") String mobile);

    @GET("valid/showAreaCode")//获取区号列表
    Observable<X3BaseCallModel<List<AreaBean>>> showAreaCode();

    /*账户主页*/
    @GET("mechanic/getStaffInfo2")//获取店员信息的信息
    Observable<X3BaseCallModel<StaffBean>> obtainStaffInfoBean();

    /**
     * Both overloads target the same path. This one sends no ifToday parameter at all, while the
     * overload below always sends ifToday=true or ifToday=false because a primitive boolean cannot
     * be null.
     */
    @GET("mechanic/getNotWorkedBaseByStaffBaseId2")//获取员工未完工单的接口
    Observable<X3BaseCallModel<List<BottomShowBean>>> obtainStaffBaseWork();

    @GET("mechanic/getNotWorkedBaseByStaffBaseId2")//获取员工未完工单的接口
    Observable<X3BaseCallModel<List<BottomShowBean>>> obtainStaffBaseWork(@Query("ifToday") boolean ifToday);

    /**
     * Boolean payload; when the envelope's data is absent the converter produces null, and a
     * caller that unboxes it without a check throws.
     */
    @GET("mechanic/getWorkBaseValidate")//校验工单
    Observable<X3BaseCallModel<Boolean>> obtainWorkBaseValidate(@Query("id") long id);

    @GET("mechanic/getBrandMechConfig")//获取品牌技师配置
    Observable<X3BaseCallModel<BrandMechanicBean>> getBrandMechConfig();

    @GET("heartbeat/getHeartbeatToken")//获取心跳token
    Observable<X3BaseCallModel<HeartBeatTokenBean>> getHeartBeatToken();

    @GET("profile/getMechanicPosterInfo")//获取技师海报信息
    Observable<X3BaseCallModel<UserBillBean>> getMechicPoternInfo();

    /**
     * liveRoomId is an int here, while most record ids in this interface are long, so ids above
     * Integer.MAX_VALUE cannot be expressed for these two live-room calls.
     */
    @GET("im/getStoreLiveRoomDetail")//获取单个直播间的数据信息
    Observable<X3BaseCallModel<LiveRoomDetailBean>> getStoreLiveRoomDetail(@Query("liveRoomId") int liveRoomId);

    @GET("im/getHistoryLiveRoomDetail")//获取历史直播记录的数据
    Observable<X3BaseCallModel<LiveRoomDetailBean>> getHistoryLiveRoomDetail(@Query("liveRoomId") int liveRoomId);

    @GET("im/getLiveAtomicNum")//获取单个直播间的原子数量
    Observable<X3BaseCallModel<LiveAtomicNumBean>> getLiveAtomicNum();

    @GET("im/listStoreLiveRoom")//获取门店直播间列表
    Observable<X3BaseCallModel<List<LiveCarListBean>>> listStoreLiveRoom();

    /**
     * The GET returns the status as an Integer, and the POST below writes it for the same
     * workBaseId with no body.
     */
    @GET("mechanic/getRecordingScreenStatus")//获取实时记录工单状态接口
    Observable<X3BaseCallModel<Integer>> getRecordingScreenStatus(@Query("workBaseId") long workBaseId);

    @POST("mechanic/recordingScreenOnHub")//修改实时记录工单状态的接口
    Observable<X3BaseCallModel<Object>> recordingScreenOnHub(@Query("workBaseId") long workBaseId);

    @GET("mechanic/getWorkBaseReportStatus")//获取工单报告状态
    Observable<X3BaseCallModel<Boolean>> getWorkBaseReportStatus(@Query("id") long id);

    @GET("mechanic/getRemaindValidityDaysAndMobile")//获取剩余有效天数和手机号
    Observable<X3BaseCallModel<MainDaysAndMobileBean>> getRemaindValidityDaysAndMobile();

    @GET("mechanic/user/getMobileVisitConnectAmount")//获取电话随访的电话数量
    Observable<X3BaseCallModel<Integer>> getMobileAmount(@Query("carOwnerUserId") long carOwnerUserId);

    //群直播
    @POST("im/fetchLiveStatus")//获取当前房间的状态
    Observable<X3BaseCallModel<FetchLiveBean>> fetchLiveStatus(@Query("liveInfoAES") String liveInfoAES);

    /**
     * Each map entry becomes one query parameter, with its value rendered through Retrofit's
     * string conversion, normally toString. A null map, key or value makes Retrofit throw
     * IllegalArgumentException while building the request, so callers must filter nulls out first.
     */
    @POST("im/generateLiveInfo")//获取直播房间信息
    Observable<X3BaseCallModel<LiveScanBean>> generateLiveInfo(@QueryMap Map<String, Object> map);

    @POST("im/closeLiveRoom")//关闭直播间
    Observable<X3BaseCallModel<Object>> closeLiveRoom(@Body LiveCloseBean liveCloseBean);

    //分享模块
    @GET("detection/getWorkReportInfoForShare")//技师工具工作图片分享
    Observable<X3BaseCallModel<WorkCaptureBean>> getWorkReportInfoForShare(@Query("workBaseId")int workBaseId);

    /*随访接口*/
    @GET("community/getCarOwnerUserByMobile")//根据手机号查找当前是不是用户
    Observable<X3BaseCallModel<VisitPhoneBean>> getCarOwnerUserByMobile(@Query("mobile") String mobile,@Query("areaCode") String areaCode);

    /**
     * Only the annotation strings reach the server. The Java parameter id is sent as
     * carowneruserCommunicationId and ConversationID is sent as content, so renaming the Java
     * parameters is harmless but editing the strings changes the request.
     */
    @POST("mechanic/user/saveCommunicationMessages")//保存IMId与随访Id
    Observable<X3BaseCallModel<Object>> saveCommunicationMsg(@Query("carowneruserCommunicationId") long id,@Query("content") String ConversationID);

    @GET("community/getMobileVisitConnectAmount")//获取电话随访的电话数量
    Observable<X3BaseCallModel<IMGetUserDataBen>> getMobileVisit(@Query("timIdentifier") String timIdentifier);

    @GET("community/listCommunication")
    Observable<X3BaseCallModel<List<VisitTextBean>>> listCommunication(@Query("carOwnerUserId") int carOwnerUserId);

    @GET("community/listWordsTemplet")//获取话术模板
    Observable<X3BaseCallModel<List<LittleAssistantBean>>> getLittleAssistantData();

    /**
     * userId is substituted into the path and percent-encoded. A "/" inside it becomes %2F instead
     * of splitting the path, and a null userId makes Retrofit throw.
     */
    @GET("circleMessage/generateUserSig/{userId}")//生成IM用户签名
    Observable<X3BaseCallModel<Object>> generateUserSig(@Path("userId") String userId);

    @GET("valid/getDefaultCurrencySymbolAndMileageUnit")//获取默认币种和里程单位
    Observable<X3BaseCallModel<UnitDefaultBean>> getDefaultUnit();

    @GET("detection/getCarOwnerUserMobile")//根据workBaseId查询车主手机号
    Observable<X3BaseCallModel<String>> getCarOwnerUserMobile(@Query("workBaseId") long workBaseId);

    /**
     * day travels as a plain String, so its format is whatever the caller builds. No conversion or
     * validation happens at this layer.
     */
    @GET("followup/getAppointTimeRange2")
    Observable<X3BaseCallModel<List<GetDateTimeBean>>> getAppointTimeRange2(@Query("day") String day);


    /*新主页数据*/
    @GET("mechanic/receive/getReceiveBaseStatusListAndAmount")//获取状态列表的接口信息
    Observable<X3BaseCallModel<List<ReceiveStatusBean>>> getRecevieBaseStatusList();

    @GET("mechanic/receive/getReceiveBase")//获取车辆详细信息的接口
    Observable<X3BaseCallModel<HomeMainCarBean>> getReceiveBase(@Query("id") long id);

    /**
     * Combines a caller-built map with an explicit receiveBaseStatusId. If the map also contains
     * that key, Retrofit appends both values, producing a duplicated parameter, so the map should
     * leave it out.
     */
    @GET("mechanic/receive/getReceiveBaseListByStatusId")//获取接待车辆下的详细信息
    Observable<X3BaseCallModel<HomeBodyItemBean>> getReceiveStatusDetailList(@QueryMap Map<String, Object> map, @Query("receiveBaseStatusId") long statusId);

    @GET("carplan/getServiceListByCarId_V210707")//获取车辆的服务项目列表
    Observable<X3BaseCallModel<NewServiceHeaderBean>> getServiceListByCarId(@Query("carId") long carId);

    /**
     * Mixes a query id with a JSON-style body: receiveBaseId identifies the record in the URL
     * while the CarBodyTextBean is serialized into the request body.
     */
    @POST("mechanic/receive/saveOrUpdateRemark")//添加备注信息接口
    Observable<X3BaseCallModel<Object>> saveOrUpdateRemark(@Query("receiveBaseId") long receiveBaseId,@Body CarBodyTextBean carBodyTextBean);

    @POST("mechanic/receive/saveOrUpdateOil")//修改油量的接口
    Observable<X3BaseCallModel<Object>> saveOrUpdateOil(@Query("oilValue") long oilValue,@Query("receiveBaseId") long receiveBaseId);

    /**
     * carId, areaCode and phoneNum fill three path segments in order. Each is percent-encoded, so
     * a phone number with a space is sent as %20, and a null areaCode or phoneNum throws. msgId
     * and smsCode are query parameters and are simply omitted when null.
     */
    @POST("mechanic/receive/bindCarByPhone/{carId}/{areaCode}/{phoneNum}")//绑定车辆和手机号
    Observable<X3BaseCallModel<Object>> bindCarByPhone(@Path("carId") long carId, @Path("areaCode") String areaCode,
                                              @Path("phoneNum") String phoneNum, @Query("msgId") String msgId, @Query("smsCode") String smsCode);

    /**
     * The list is serialized as the body, so an empty list is still sent as an empty array rather
     * than skipped.
     */
    @POST("mechanic/receive/saveOrUpdateThing")//保存物品信息
    Observable<X3BaseCallModel<Object>> saveOrUpdateThing(@Query("receiveBaseId") long receiveBaseId,@Body List<String> list);

    @POST("mechanic/receive/updateReceiveBaseStatusByReceiveBaseId")//修改接待单状态
    Observable<X3BaseCallModel<Object>> updateReceiveStatus(@Query("receiveBaseId") long receiveBaseId, @Query("receiveBaseStatusId") long receiveBaseStatusId);

    /**
     * The store rank and the world rank below share DetectionRankBean and the same query-map
     * shape; only the path distinguishes them.
     */
    @GET("mechanic/pageDetectionRank")//查询检测排行接口
    Observable<X3BaseCallModel<DetectionRankBean>> getDetectionRank(@QueryMap Map<String, Object> map);

    @GET("mechanic/getDetectionRankInfo")//查询检测排行信息
    Observable<X3BaseCallModel<DetectionRankInfo>> getDetectionRankInfo();

    @GET("mechanic/pageDetectionRankOfWorld")//查询全球检测排行
    Observable<X3BaseCallModel<DetectionRankBean>> getDetectionRankWorld(@QueryMap Map<String, Object> map);

    @POST("mechanic/car/sendCarMaintenceReport")//保养分享
    Observable<X3BaseCallModel<Object>> sendCarMaintenceReport(@Query("carId") long carId, @Query("mobile") String mobile);

    /**
     * Returns a String payload, unlike the Object result of the send call above, so the caller
     * reads this value to decide the state of its controls.
     */
    @GET("mechanic/car/sendCarMaintenceReportBefore")//保养分享发送和分享是否禁用按钮
    Observable<X3BaseCallModel<String>> sendCarMaintenceReportBefore(@Query("carId") long carId);

    @GET("mechanic/car/showOrderByNew")//车辆首字母筛选
    Observable<X3BaseCallModel<ShowCarOrderBean>> showOrderByNew();

    @GET("mechanic/user/showOrderByNew")//车主首字母筛选
    Observable<X3BaseCallModel<ShowCarOrderBean>> showOrderByNewUser();

    /**
     * The same MartTopForCarBena body type serves car pinning here and owner pinning below; only
     * the path selects which list is affected.
     */
    @POST("mechanic/car/markTopForCar")//个人车主置顶车辆
    Observable<X3BaseCallModel<Object>> markTopForCar(@Body MartTopForCarBena martTopForCarBena);

    @POST("mechanic/user/markTopForCarOwnerUser")//个人车主车主置顶
    Observable<X3BaseCallModel<Object>> markTopForCarOwnerUser(@Body MartTopForCarBena martTopForCarBena);

    @GET("mechanic/car/getCarForMechanic")//个人车主获取车辆信息接口
    Observable<X3BaseCallModel<CarPropertiesBean>> getCarForMechanic(@Query("carId")long carId);

    /**
     * The payload type is declared as ArrayList rather than List, so the converter has to produce
     * that concrete class and callers can use it as one.
     */
    @GET("maintenance/listMaintenanceServcieByCarId")//获取车辆的保养预约计划
    Observable<X3BaseCallModel<ArrayList<MainTainPlanBean>>> listMaintenanceServcieByCarId(@Query("carId")long carId);

    @POST("maintenance/updateMaintenanceServcie")//更新车辆保养计划
    Observable<X3BaseCallModel<Object>> updateMaintenanceServcie(@Body UpdateMainTainPlan updateMainTainPlan);

    @GET("mechanic/user/getSystemUserPreferenceInfo")//用户偏好配置
    Observable<X3BaseCallModel<HomeSetStatusBean>> getSystemUserPreferenceInfo();

    @POST("mechanic/user/updateWorkModel")//修改工作模式
    Observable<X3BaseCallModel<Object>> updateWorkModel(@Query("workModel") String workModel);

    /**
     * The body is the nested HomeSetStatusBean.WorkTabStrBean, not the whole preference bean
     * returned by getSystemUserPreferenceInfo. Only that sub-object is serialized.
     */
    @POST("mechanic/user/updateWorkTab")
    Observable<X3BaseCallModel<Object>> updateWorkTab(@Body HomeSetStatusBean.WorkTabStrBean workTabStrBeans);

    @POST("mechanic/user/updateLookMeOnly")//修改是否只看自己
    Observable<X3BaseCallModel<Object>> updateLookMeOnly(@Query("lookMeOnly") boolean lookMeOnly);

    @POST("mechanic/user/updateDefaultReceiveBaseStatus")//修改默认状态
    Observable<X3BaseCallModel<Object>> updateDefaultReceiveBaseStatus(@Query("receiveBaseStatusId")long statusId);

    @POST("mechanic/receive/plateNumRecognition")//自动识别车牌接口
    @Multipart
    Observable<X3BaseCallModel<String>> requestCarNum(@Part MultipartBody.Part file);

    /**
     * The payload is a raw Map<String,Object> rather than a bean, so its keys and value types
     * depend entirely on the converter's generic map handling. platformId is an int query value.
     */
    @GET("translate/api-v1/i18nFile/android")//获取多语言文案
    Observable<X3BaseCallModel<Map<String,Object>>> getLanguageSet(@Query("language") String language,@Query("platformId")int platformId);

    @GET("auth/showCurrencySymbol")//币种展示接口
    Observable<X3BaseCallModel<List<HomeColorBean>>> showCurrency();

    @FormUrlEncoded
    @POST("valid/updateSystemUserPassword")//用户修改密码
    Observable<X3BaseCallModel<RegisterAndLoginBean>> updateSystemPassword(@Field("oldPassword")String oldPass,@Field("newPassword")String newPass);

    @FormUrlEncoded
    @POST("valid/validSystemUserPassword")//验证旧密码是否正确
    Observable<X3BaseCallModel<Boolean>> validSystemBeforePwd(@Field("oldPassword")String oldPass);

    /**
     * The label/value pair is a generic setter, so one endpoint changes either the currency or the
     * mileage default depending on the label the caller passes.
     */
    @POST("valid/updateDefaultCurrencySymbolAndMileageUnit")//更改默认的币种
    Observable<X3BaseCallModel<Object>> updateSystemInfo(@Query("label")String label,@Query("value")String value);

    @GET("mechanic/receive/valideQuickServiceV0908")//校验快速服务
    Observable<X3BaseCallModel<PlanListBean>> valideQuickService();

    /**
     * POST whose only input is a query map, so the body is empty. A null entry in the map throws
     * before anything is sent.
     */
    @POST("mechanic/receive/saveSafeDetectionV0908")//保存安全检测
    Observable<X3BaseCallModel<VlideCarNumBean>> saveSafeDetection(@QueryMap Map<String, Object> map);

    @GET("mechanic/receive/validReceiveBasePayStatus")//校验接待单支付状态
    Observable<X3BaseCallModel<VlideCarNumBean>> validReceivePayStatus(@Query("carNum") String  carNum);

    /**
     * carNum goes in the query string and is percent-encoded, so non-ASCII plate characters reach
     * the server as UTF-8 escapes.
     */
    @POST("mechanic/receive/validCarReceive")
    Observable<X3BaseCallModel<ValidCarBean>> validCarInfo(@Query("carNum") String carNum);

    @POST("mechanic/receive/updateReceiveBaseForCar")//修改车辆的接口
    Observable<X3BaseCallModel<UpadateReceBean>> updateReceiveCar(@Body UpdateReceiveCarBean receiveCarBean);


    /**
     * The returned UpdateReceiveCarBean is the same type that updateReceiveCar above takes as its
     * body.
     */
    @POST("mechanic/receive/saveReceiveBase")//保存接待单
    Observable<X3BaseCallModel<UpdateReceiveCarBean>> saveReceiveBase(@Query("carNum") String  carNum);

    /**
     * All five values go in the query string. The booleans render as true or false, and the long
     * ids, including zeros, are always sent because primitives cannot be omitted.
     */
    @POST("mechanic/saveOrUpdateWorkProcedureQuestionResource_V211221")//添加图片
    Observable<X3BaseCallModel<String>> saveOrUpdateWorkResource(@Query("questionDetectionTempletItemId") long questionDetectionTempletItemId,
                                                                 @Query("resourceId") long resourceId,@Query("soundId") long soundId,
                                                                 @Query("workBaseId") long workBaseId,@Query("remove") boolean remove);

    //群直播
    @POST("im/generateLiveInfoOnLocal")//创建全局直播
    Observable<X3BaseCallModel<FetchLiveBean>> generateLiveInfoOnLocal(@Query("carId") long carId,@Query("isCarOwnerRequired") boolean isCarOwnerRequired,@Query("workBaseId") long workBaseId);

    /**
     * Like generateLiveInfoOnLocal but also carries the resourceId of an uploaded video and
     * returns GenerateLiveBean instead of FetchLiveBean.
     */
    @POST("im/generateLiveInfoByUploadVideo")//创建视频全局直播
    Observable<X3BaseCallModel<GenerateLiveBean>> generateLiveInfoByUploadVideo(@Query("carId") long carId,@Query("isCarOwnerRequired") boolean isCarOwnerRequired,@Query("resourceId") long resourceId,@Query("workBaseId") long workBaseId);

    @POST("im/updateLiveInfo")//更新直播状态
    Observable<X3BaseCallModel<Object>> updateLiveStatus(@Body UpdateLiveStatusBean updateLiveStatus);

    /**
     * Takes and returns LiveScanBean. unHoldLiveCamera below takes the same type, so a bean from
     * this call can be passed straight to the release call.
     */
    @POST("im/holdLiveCamera")//准备视频直播
    Observable<X3BaseCallModel<LiveScanBean>> holdLiveCamera(@Body LiveScanBean liveScanBean);

    @POST("im/unHoldLiveCamera")//关闭视频直播
    Observable<X3BaseCallModel<Object>> unHoldLiveCamera(@Body LiveScanBean liveScanBean);

    @GET("mechanic/receive/listStoreStaffBase")//查看员工信息
    Observable<X3BaseCallModel<List<StaffListBean>>> listStoreStaffBase();

    @GET("mechanic/receive/listFollowupMechanicForCarOwnerUser")//查看车主的跟进技师
    Observable<X3BaseCallModel<List<AddStaffBean>>> listFollowupMechanicForCarOwnerUser(@Query("carId") long carId);

    @GET("im/listLiveUploadVideo")
    Observable<X3BaseCallModel<List<UploadVideoBean>>> listLiveUploadVideo(@Query("workBaseId") long workBaseId);

    @POST("im/sendLiveInfoToCarOwner")//发送直播信息给车主
    Observable<X3BaseCallModel<Object>> sendLiveInfoToCarOwner(@QueryMap Map<String,Object> map);

    @POST("im/deleteUploadLiveVideo")
    Observable<X3BaseCallModel<Object>> deleteUploadLiveVideo(@Body DeleteVideoBean deleteVideoBean);

    /**
     * This declaration and liveUploadImg below have identical signatures and path and differ only
     * in name. Each map entry becomes a form part named by its key, and a null map makes Retrofit
     * throw.
     */
    @POST("im/multipartUpload")//上传直播视频
    @Multipart
    Observable<X3BaseCallModel<AwsFileBean>> uploadVideo(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    @POST("im/multipartUpload")//上传直播图片
    @Multipart
    Observable<X3BaseCallModel<AwsFileBean>> liveUploadImg(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    /*技师端接待相关*/
    /*文件上传*/
    @POST("oss/multipartUpload")
    @Multipart
    Observable<X3BaseCallModel<AwsFileBean>> uploadFileAwsForonstruction(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file, @QueryMap Map<String, Object> map2);

    /**
     * Same path and signature as uploadFileAwsForonstruction. The PartMap entries and the file go
     * into the multipart body, while map2 entries go into the URL query string, so metadata placed
     * in the wrong map lands in the wrong part of the request.
     */
    @POST("oss/multipartUpload")
    @Multipart
    Observable<X3BaseCallModel<AwsFileBean>> uploadFileAws(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file, @QueryMap Map<String, Object> map2);

    /**
     * Settings travel in the query map and the list of ids goes in the body. updateWorkBaseTime
     * below uses the identical shape with a different path.
     */
    @POST("order/saveWorkBaseV0823")//保存工单
    Observable<X3BaseCallModel<SaveWorkSuccessBean>> saveWorkBase(@QueryMap Map<String,Object> map, @Body List<Long> list);

    @POST("order/updateWorkBaseTime")//竞标后分配员工，更新工单时间
    Observable<X3BaseCallModel<Object>> updateWorkBaseTime(@QueryMap Map<String,Object> map, @Body List<Long> list);

    @GET("mechanic/receive/getReceiveBaseForMechanic")
    Observable<X3BaseCallModel<ServiceInfoBean>> getReceiveBaseForMechanic(@Query("receiveBaseId") long receiveBaseId);

    /**
     * Returns only the nested ServiceInfoBean.WorkBaseBean, the same type
     * saveOrDeleteReceiveVariantForStandard yields.
     */
    @GET("mechanic/receive/getWorkBase")
    Observable<X3BaseCallModel<ServiceInfoBean.WorkBaseBean>> getWorkBase(@Query("id") long workBaseId);

    @GET("mechanic/getWorkBaseHeadInfo")//获取工单头部信息
    Observable<X3BaseCallModel<WorkBaseHeaderBean>> getWorkBaseHeader(@Query("id") long id);

    @GET("order/closeReceiveBase")//关闭接待单
    Observable<X3BaseCallModel<Object>> closeReceiveBase(@Query("receiveBaseId") long receiveBaseId);

    /**
     * The body is a list of Strings. The response returns the work base bean, so the caller can
     * refresh from the payload without a separate getWorkBase call.
     */
    @POST("order/saveOrDeleteReceiveService")
    Observable<X3BaseCallModel<ServiceInfoBean.WorkBaseBean>> saveOrDeleteReceiveVariantForStandard(@Query("receiveBaseId")long receiveBaseId, @Body List<String> list);

    @POST("mechanic/receive/assignWorkStaff")
    Observable<X3BaseCallModel<Object>> assignWorkStaff(@Query("workBaseId")long workBaseId, @Body List<Long> list);

    /**
     * This declaration and saveDetectionFirstInfo below differ in path and body element type,
     * CarTyreAloneBean versus DetectionNewBean. Which one runs is fixed by the list type the
     * caller holds.
     */
    @POST("mechanic/receive/saveDetectionFirstInfo")
    Observable<X3BaseCallModel<Object>> saveDetectionFirestInfo(@Body List<CarTyreAloneBean> list, @Query("receiveBaseId") long receiveBaseId);

    @POST("mechanic/receive/saveDetectionFirstInfoNew_V0915")
    Observable<X3BaseCallModel<Object>> saveDetectionFirstInfo(@Body List<DetectionNewBean> list, @Query("receiveBaseId") long receiveBaseId);

    /**
     * Overloaded with the method below on name alone, and the argument type picks the endpoint. A
     * long receiveBaseId selects this V0915 path with the sign flag (the parameter en). An int
     * selects getDetectionFirstInfoNew with isNewVersion, because the int overload is the more
     * specific match. For example, passing 42L hits _V0915, while passing 42 hits the other path.
     */
    @GET("mechanic/receive/getDetectionFirstInfo_V0915")
    Observable<X3BaseCallModel<List<DetectionNewBean>>> getDetectionFirstInfo(@Query("receiveBaseId") long receiveBaseId, @Query("sign") boolean en);

    @GET("mechanic/receive/getDetectionFirstInfoNew")
    Observable<X3BaseCallModel<List<List<DetectionBean>>>> getDetectionFirstInfo(@Query("receiveBaseId") int receiveBaseId, @Query("isNewVersion") boolean type);

    @GET("mechanic/receive/getBrandDetectionFirstThingList")//获取品牌检测项列表
    Observable<X3BaseCallModel<List<AloneThingBean>>> getBrandFirstThing(@Query("receiveBaseId") long receiveBaseId);

    /**
     * Both recognition uploads send one part. VIN recognition yields a plain String, while vehicle
     * license recognition yields a structured CarDriLicBean.
     */
    @POST("mechanic/receive/vinRecognition")//VIN识别
    @Multipart
    Observable<X3BaseCallModel<String>> vinRecognition(@Part MultipartBody.Part file);

    @POST("mechanic/receive/vehicleLicenseRecognize")//行驶证识别
    @Multipart
    Observable<X3BaseCallModel<CarDriLicBean>> vehicleLicenseRecognize(@Part MultipartBody.Part file);

    @POST("mechanic/receive/vinToCarType")//根据VIN获取车型
    Observable<X3BaseCallModel<VinResultBean>> vinToCarType(@Query("vin") String vin);

    @POST("mechanic/receive/getDetectionPictureRecognition")//检测图片识别
    @Multipart
    Observable<X3BaseCallModel<PictureRecognitionBean>> getDetectionPictureRecognition(@Query("carId") long carId, @Part MultipartBody.Part file, @Query("questionToSystemSn") String questionToSystemSn, @Query("receiveBaseId") long receiveBaseId);

    @POST("mechanic/receive/carNumRecognition")//获取车牌接口
    Observable<X3BaseCallModel<CarNumRecognitionBean>> getCarNumRecognition(@Query("carNum") String carNum);

    /**
     * Takes the same questionToSystemSn and receiveBaseId pair as the picture recognition upload
     * above and returns PictureRecogintionResultBean.
     */
    @POST("mechanic/receive/getrecognitionStatus")//获取识别结果接口
    Observable<X3BaseCallModel<PictureRecogintionResultBean>> getrecognitionStatus(@Query("questionToSystemSn") String questionToSystemSn, @Query("receiveBaseId") long receiveBaseId);

    @GET("mechanic/receive/getQuestionBaseBySystemSn")//获取某一个具体item的大项故障点
    Observable<X3BaseCallModel<List<CarTyreAloneBean>>> getQuestionSystemSn(@Query("questionToSystemSn") String questionToSystemSn, @Query("receiveBaseId") long receiveBaseId);

    /**
     * Same query pair as getQuestionSystemSn but yields a single DashboardWarnBean instead of a
     * list. The _V0915 variant below takes a free-form map and returns QuesSystemSnBean.
     */
    @GET("mechanic/receive/getDetailBySystemSn")//获取某一个具体item的大项故障点 单选传递
    Observable<X3BaseCallModel<DashboardWarnBean>> getDetailBySystemSn(@Query("questionToSystemSn") String questionToSystemSn, @Query("receiveBaseId") long receiveBaseId);

    @GET("mechanic/receive/mapReceiveGraphAndReceiveBaseAndEdaijiaBusinessStatus")//查询车辆状态
    Observable<X3BaseCallModel<MapReceiveStatusBean>> mapReceiveListStatus(@Query("receiveBaseId") long receiveBaseId);

    @GET("mechanic/receive/getQuestionBaseBySystemSn_V0915")//获取某一个具体item的大项故障点 单选传递
    Observable<X3BaseCallModel<QuesSystemSnBean>> getNewQuestionSystemSn(@QueryMap Map<String, Object> map);

    /**
     * All three ids are required primitives and always sent.
     */
    @POST("mechanic/delDetectionTouchServiceByQuestionBaseIdAndDetectionTouchService")
    Observable<X3BaseCallModel<Object>> delDetectionService(@Query("detectionTouchServiceId")long detectionTouchServiceId, @Query("questionBaseId") long questionBaseId, @Query("workBaseId") long workBaseId);

    @GET("order/getServiceBaseListInfoForWorkV2")
    Observable<X3BaseCallModel<List<SelectWorkBean>>> getServiceBaseListInfoForWork(@QueryMap Map<String, Object> map);

    @GET("mechanic/getServiceBaseListLike")
    Observable<X3BaseCallModel<List<TestRecommendBean>>> getServiceBaseListLike(@Query("questionBaseId") long questionBaseId,
                                                                       @Query("questionOptionId") long questionOptionId, @Query("workBaseId") long workBaseId);

    @GET("mechanic/getUnCompleteQuestionList")
    Observable<X3BaseCallModel<List<UnCompleteBean>>> getUnCompleteQuestionList(@Query("workBaseId") long workBaseId);

    @GET("mechanic/getDetectionTouchServiceListGroupByQuestionBase")//获取检测关联的服务项目
    Observable<X3BaseCallModel<List<AloneServiceNewBean>>> getTouchServiceList(@Query("workBaseId") long workBaseId);

    /**
     * serviceBaseSnList - 服务项目编号
     * technicTempletSn - 工艺模版编号
     */
    @GET("mechanic/getWorkProceudreInfoByWorkBaseIdAndTechnicSn_20211015")
    Observable<X3BaseCallModel<ProcessNewBean>> getWorkProceudreInfoByWorkBaseIdAndTechnicSn(@Query("serviceBaseSnList[]") String[] serviceBaseSnList,
                                                                                    @Query("technicTempletSn") String technicTempletSn, @Query("id") long id);

    /**
     * Takes ProcessNewBean, the same type the getWorkProceudreInfoByWorkBaseIdAndTechnicSn GET
     * above returns, so a fetched bean can be edited and posted back whole.
     */
    @POST("mechanic/saveWorkProceudreInfo")//保存工序信息
    Observable<X3BaseCallModel<Object>> saveWorkProceudreInfo(@Body ProcessNewBean processNewBean);

    /**
     * The only method whose payload is not wrapped in X3BaseCallModel. The converter maps the
     * response body directly onto CarCodeBean, so callers must not read it through the usual
     * envelope handling.
     */
    @GET("mechanic/receive/getQrCarBefore")
    Observable<CarCodeBean> obtainCarBefore(@Query("carId") long carId);

    @GET("mechanic/receive/getQrCarAfter")
    Observable<X3BaseCallModel<GetCarAfterBean>> obtainCarAfter(@Query("carId") long carId);

    /**
     * workBaseId is an int here, whereas validProceStep just below takes a long workBaseId for the
     * same kind of record.
     */
    @POST("mechanic/saveWorkProcedureStepList2")
    Observable<X3BaseCallModel<Object>> saveWorkStepList(@Body List<ProcessSBean> list, @Query("workBaseId") int workBaseId);

    @GET("mechanic/getTechnicsTempletListByWorkBaseId")
    Observable<X3BaseCallModel<List<ProcessSiveTempLetBean>>> getTechnicsTempletListByWorkBaseId(@Query("id") long workBaseId);

    /**
     * Boolean result for a serviceBaseSn and workBaseId pair; a null serviceBaseSn is dropped from
     * the query.
     */
    @POST("mechanic/validBeforeSaveWorkProcedureStepList")
    Observable<X3BaseCallModel<Boolean>> validProceStep(@Query("serviceBaseSn") String serviceBaseSn, @Query("workBaseId") long workBaseId);
    @GET("mechanic/getProcedureTemplet")
    Observable<X3BaseCallModel<List<ProcessSnBean>>> obtainProcedureTemplist(@Query("technicTempletSns[]") String[] technicTempletSns, @Query("workBaseId") int workBaseId, @Query("standardOrNot") boolean standardOrNot, @Query("serviceBaseSn") String serviceBaseSn);

    @POST("mechanic/delWorkProcedureStep")
    Observable<X3BaseCallModel<Object>> delWorkStep(@Query("procedureTempletSn") String procedureTempletSn, @Query("serviceBaseSn") String serviceBaseSn, @Query("workBaseId") int workBaseId);

    /**
     * Returns a String payload, while delWorkStep above returns Object. Both identify the step by
     * procedureTempletSn, serviceBaseSn and an int workBaseId.
     */
    @POST("mechanic/saveOrUpdateWorkProcedureStep")
    Observable<X3BaseCallModel<String>> saveOrUpdateStep(@Query("procedureTempletSn") String procedureTempletSn, @Query("resourceId") long resourceId, @Query("serviceBaseSn") String serviceBaseSn, @Query("standardOrNot") boolean standardOrNot, @Query("workBaseId") int workBaseId);

    /**
     * The procedure and detection resource lists share DetectionImageBean and a query-map input;
     * only the path decides the source.
     */
    @GET("mechanic/getResourceListFromWorkProcedure")
    Observable<X3BaseCallModel<DetectionImageBean>> getResourceListFromWorkProcedure(@QueryMap Map<String, Object> map);

    @GET("mechanic/getResourceListFromDetection")
    Observable<X3BaseCallModel<DetectionImageBean>> getResourceListFromDetection(@QueryMap Map<String, Object> map);

    @GET("mechanic/getServiceBaseListInfo")
    Observable<X3BaseCallModel<List<ServiceHeaderBean>>> showServiceBaseListInfo(@QueryMap Map<String, Object> map);

    /**
     * Takes no arguments at all, so whatever brand and question it describes is not chosen by this
     * request.
     */
    @GET("mechanic/getDetailByCarBrandAndQuestion")//根据车辆品牌和故障点获取详情
    Observable<X3BaseCallModel<DetailByCarBrandAndQuestionBean>> getDetailByCarBrandAndQuestion();

    /**
     * Returns a String payload after pointing the owner portrait for carId at resourceId.
     */
    @POST("mechanic/receive/updateCarOwnerUserPortrait")//修改车辆车主的头像
    Observable<X3BaseCallModel<String >> updateCarOwnerUserPortrait(@Query("carId") long carId,@Query("resourceId") long resourceId);


    /**
     * 车库
     */
    @POST("mechanic/car/createCarPicTempletForCar")
    @Multipart
    Observable<X3BaseCallModel<CarPicAndColorBean>> createCarPic(@Query("carId") long carId, @Query("carNum") String carNum, @Part MultipartBody.Part file);

    /**
     * The two car-number lists share the query-map input and LiveSelectCarBean result and differ
     * only in path.
     */
    @GET("mechanic/car/listStoreCarNum")
    Observable<X3BaseCallModel<List<LiveSelectCarBean>>> listStoreCarNum(@QueryMap Map<String, Object> map);

    @GET("mechanic/car/listStoreCarNumReceive")
    Observable<X3BaseCallModel<List<LiveSelectCarBean>>> listStoreCarNumReceive(@QueryMap Map<String, Object> map);

    @GET("mechanic/car/listStoreAllCarNum")
    Observable<X3BaseCallModel<CarPoolMainBean>> listStoreAllCarNum();

    @GET("mechanic/car/listCrmCarBodyFilterItem")
    Observable<X3BaseCallModel<List<CrmCarQuetionBean>>> listCrmCarBodyFilterItem();

    @GET("mechanic/car/listMaintenancePlanSearchFilterItem")
    Observable<X3BaseCallModel<List<CrmCarQuetionBean>>> listMaintenancePlanSearchFilterItem();

    /**
     * A POST that sends the ids list as its body and gets a list of Strings back. An empty list is
     * still sent as an empty array.
     */
    @POST("mechanic/car/listStoreCarIcon")
    Observable<X3BaseCallModel<List<String>>> listStoreCarIcon(@Body List<String> ids);

    @GET("mechanic/car/listCarMaintencePlan")
    Observable<X3BaseCallModel<List<PlanListBean>>> listCarMaintencePlan(@QueryMap Map<String, Object> map);

    //客户操作
    @POST("mechanic/user/saveCarowneruserCommunicationForMobile")
    Observable<X3BaseCallModel<Object>> saveCommunicationForMobile(@Body CarOwnerDaoBean carOwnerDaoBean);

    /**
     * The mobile and wechat records below share CarOwnerDaoBean as body, while this
     * appointment-clue record uses AppointClueBean.
     */
    @POST("mechanic/user/saveCarowneruserCommunicationForAppointmentClue")
    Observable<X3BaseCallModel<Object>> saveForAppointClue(@Body AppointClueBean appointClueBean);

    @POST("mechanic/user/saveCarowneruserCommunicationForWechat")
    Observable<X3BaseCallModel<Object>> saveCommunicationForWechat(@Body CarOwnerDaoBean carOwnerDaoBean);

    @GET("mechanic/receive/showCarStyle")//选择车系
    Observable<X3BaseCallModel<List<CarBrandBean>>> receiveShowCarStyle(@Query("carBrandId") long carBrandId);

    @GET("mechanic/receive/showCarType")//选择具体车辆类型
    Observable<X3BaseCallModel<List<CarNewTypeBean>>> receiveShowCarType(@Query("carStyleId") long carStyleId);

    @GET("mechanic/receive/showAllCarStyle")//搜索车系
    Observable<X3BaseCallModel<List<CarStyleBean>>> showAllCarStyle(@Query("keyword") String keyword);

    /**
     * Both ids are ints, and both are always sent even when zero.
     */
    @GET("mechanic/receive/showCarColor")//查询车辆色彩
    Observable<X3BaseCallModel<List<HomeNewColorBean>>> receiveShowCarColor(@Query("carTypeId") int id, @Query("carId") int carId);

    @GET("mechanic/receive/showCarBrandAndCommonUse")//查询车辆品牌和常用品牌
    Observable<X3BaseCallModel<CarBrandAndCommonBean>> showCarBrandAndCommonUse();

    @GET("mechanic/receive/showTyreBrand")//查询轮胎品牌
    Observable<X3BaseCallModel<List<HomeColorBean>>> showTyreBrand();

    @GET("mechanic/car/showCarBrand")//查询车辆品牌
    Observable<X3BaseCallModel<List<MapCarBrandBean>>> showCarBrand();

    /**
     * carBrandId is an int here, while receiveShowCarStyle under the receive path takes a long
     * carBrandId.
     */
    @GET("mechanic/car/showCarStyle")//查询车系
    Observable<X3BaseCallModel<List<MapCarBrandBean>>> showCarStyle(@Query("carBrandId") int carBrandId);

    @GET("mechanic/car/showCarPicAndColor")//查询车辆图片和颜色
    Observable<X3BaseCallModel<List<CarPicAndColorBean>>> showCarPicAndColor(@QueryMap Map<String, Object> map);

    @GET("mechanic/car/showCarAgeRange")//查询车龄区间
    Observable<X3BaseCallModel<List<CarBrandBean>>> showCarAgeRange();

    @GET("mechanic/car/showCarMileRange")//查询里程区间
    Observable<X3BaseCallModel<List<CarBrandBean>>> showCarMileRange();

    /**
     * Owner and car paging share the UserBodyBean body, so one filter object can drive either
     * list; the results differ, HomeUserBean versus HomeCarBean.
     */
    @POST("mechanic/user/pageUserForMechainc")
    Observable<X3BaseCallModel<HomeUserBean>> requestUserForMechanic(@Body UserBodyBean userBodyBean);

    @POST("mechanic/car/pageCarForMechanicV2")
    Observable<X3BaseCallModel<HomeCarBean>> requestCarForMechanic(@Body UserBodyBean userBodyBean);

    /**
     * The query name is the literal string "harMark", the same in the car variant below. Changing
     * that string changes what the server receives, while renaming the Java parameter does not.
     */
    @POST("followup/saveHasMark")//车主标记
    Observable<X3BaseCallModel<Object>> saveHasMark(@Query("carOwnerUserId") long carOwnerUserId, @Query("harMark") boolean harMark);

    @POST("followup/saveHasMarkForCar")//车辆标记
    Observable<X3BaseCallModel<Object>> saveHasMarkForCar(@Query("carId") long carId, @Query("harMark") boolean harMark);

    /**
     * This call and unSetAllCustomerHasMark take no arguments and send empty POST bodies, so their
     * scope is fixed by the path alone.
     */
    @POST("followup/unSetAllCarHasMark")//取消所有车辆标记
    Observable<X3BaseCallModel<Object>> unSetAllCarHasMark();

    @POST("followup/unSetAllCustomerHasMark")//取消所有车主标记
    Observable<X3BaseCallModel<Object>> unSetAllCustomerHasMark();

    @GET("todoList/showToDoListTime")//代办推荐时间
    Observable<X3BaseCallModel<List<CarBrandBean>>> showToDoListTime();

    /**
     * Query names are case-sensitive: this call sends keyWord, while searchToDoList sends keyword.
     * pageNum and pageSize are primitives and always sent, and a null keyWord is omitted.
     */
    @GET("todoList/pageFollowCarOwnerUser")//分页查询跟进车主
    Observable<X3BaseCallModel<FollowCarAllBean>> pageCarOwnerUser(@Query("keyWord") String keyWord,
                                                          @Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize);

    @POST("todoList/saveToDo")//保存代办
    Observable<X3BaseCallModel<Object>> saveToDo(@Body SaveTodoBean saveTodoBean);

    @POST("todoList/updateToDo")//修改代办
    Observable<X3BaseCallModel<Object>> updateToDo(@Body SaveTodoBean saveTodoBean);

    @GET("todoList/getToDo")//获取代办详情
    Observable<X3BaseCallModel<SaveTodoBean>> getToDo(@Query("id") long id);

    @GET("todoList/mapToDoListV2")//查询相关代办纪录
    Observable<X3BaseCallModel<NewTaskBean>> mapToDoList(@Query("timeEnum") String timeEnum);

    /**
     * Shares the mapToDoListV2 path with mapToDoList. It differs only by the extra keyword
     * parameter, which is dropped when null and leaves the two requests identical.
     */
    @GET("todoList/mapToDoListV2")//查询相关代办纪录
    Observable<X3BaseCallModel<NewTaskBean>> searchToDoList(@Query("keyword") String keyword,@Query("timeEnum") String timeEnum);

    /**
     * The id is an int here, while getToDo, completeToDo and cancelCompleteToDo take long ids for
     * to-do records.
     */
    @POST("todoList/updateToDoRead")//修改代办已读
    Observable<X3BaseCallModel<Object>> updateToDoRead(@Query("id") int id);

    @GET("todoList/pageCompleteToDoList")//查询代办完成的列表
    Observable<X3BaseCallModel<NewCompleteTaskBean>> mapToCompleteList(@QueryMap Map<String, Object> map);

    @POST("todoList/cancelCompleteToDo")// 撤销完成的代办
    Observable<X3BaseCallModel<Object>> cancelCompleteToDo(@Query("id") long id);

    @POST("todoList/completeToDo")// 完成代办事项
    Observable<X3BaseCallModel<Object>> completeToDo(@Query("id") long id);

    @GET("followup/getCarListByCarownerUserId2")//根据carOwerUserId获取车主拥有的车辆
    Observable<X3BaseCallModel<List<UserCarInfoBean>>> getCarList(@Query("carOwnerUserId") long carOwnerUserId);

    /**
     * shortStr travels in the query string, so spaces and non-ASCII text are percent-encoded
     * rather than sent in a body.
     */
    @POST("todoList/delMyShortStr")//常用短语的删除操作
    Observable<X3BaseCallModel<Object>> delMyShortStr(@Query("shortStr") String shortStr);

    @POST("todoList/saveMyShortStr")//常用短语的保存
    Observable<X3BaseCallModel<Object>> saveMyShortStr(@Query("shortStr") String shortStr);

    @GET("todoList/listMyShortStr")//查询常用短语的列表
    Observable<X3BaseCallModel<List<String>>> listMyShortStr();

    @GET("mechanic/showCommonComments")//查询故障点的延伸语句接口
    Observable<X3BaseCallModel<List<String>>> showCommonComments(@Query("questionBaseId") long questionBaseId);

    @GET("profile/getCheckQuestionSet")//是否非拍照上传不可
    Observable<X3BaseCallModel<Object>> getCheckQuestionSet();

    //获取项目名称
    @GET("mechanic/check")
    Observable<X3BaseCallModel<List<AloneTitleBean>>> obtainCheck(@Query("workBaseId") long workBaseId);

    //获取工单详情
    @POST("mechanic/getProcedureQuestionListByProcedureTempletIdAndToSystem2")
    Observable<X3BaseCallModel<AloneNewBean>> obtainAloneBean(@Query("workBaseId") long workBaseId, @Query("questionDetectionTempletSystemId") long systemId);

    //保存工序问题列表
    @POST("mechanic/saveWorkProcedureQuestionList")
    Observable<X3BaseCallModel<Object>> obtainQuestionList(@Query("workBaseId") long workBaseId, @Body List<AloneNewBean.ItemQuestionListBean> listBeans, @Query("evaluation") String evaluation, @Query("evaluationSoundId") long evaluationSoundId);
    //获取所有轮胎的信息
    @GET("mechanic/getAllTyreParameter")
    Observable<X3BaseCallModel<List<AloneTyreBean>>> obtainAllTyreParameter();
    //更新进店时间
    @POST("mechanic/updateWorkBaseStartTime")
    Observable<X3BaseCallModel<AdvanceTimeBean>> obtainUpdateStartTime(@Query("workBaseId") long workBaseId);
    //取消作业项目
    @POST("mechanic/updateReceiveVariantWorkStatusCancel")
    Observable<X3BaseCallModel<Object>> obtainCancelWork(@Body List<Long> ids);
    //获取作业项目列表
    @GET("mechanic/listReceiveVariant")
    Observable<X3BaseCallModel<List<CancelWorkBean>>> obtainListReceive(@Query("workBaseId") long workBaseId);
    //完工单
    @GET("mechanic/completeWorkBase")
    Observable<X3BaseCallModel<Object>> obtainCompleteWork(@Query("id") long id);
    //强制完工单
    @GET("mechanic/completeWorkBaseForce")
    Observable<X3BaseCallModel<Object>> completeWorkBaseForce(@Query("id") long id);

    //获取最新版本
    @GET("auth/getLatestAppVersion")
    Observable<X3BaseCallModel<ChangeVersion>> obtainLatestAppVersion(@Query("platform") String platform, @Query("product") String product);

    /**
     * 保存工单轮胎的检测信息
     */
    @POST("mechanic/receive/saveDetectionFirstInfoNew")
    Observable<X3BaseCallModel<Object>> saveDetectionFirstInfoNew(@Body List<CarTyreAloneBean> list, @Query("receiveBaseId") long receiveBaseId);

    /**
     * 保存所有服务记录列表
     */
    @POST("mechanic/saveDetectionTouchServiceList")
    Observable<X3BaseCallModel<Object>> saveDetectionServiceList(@Body List<AloneServiceListBean> list, @Query("workBaseId") long workBaseId);

    /**
     * 更新单个的服务记录
     */
    @POST("mechanic/updateDetectionTouchServiceSingle")
    Observable<X3BaseCallModel<Object>> updateDeService(@Body AloneServiceListBean aloneServiceListBean);

    /**
     * 更新车辆的里程数和出厂时间
     */
    @POST("mechanic/updateCarProductionAndCurrentMiles")
    Observable<X3BaseCallModel<AloneServiceListBean>> updateCarProductionAndMiles(@QueryMap Map<String, Object> map);

    /**
     * Returns a String payload for the deleted resourceId.
     */
    @POST("mechanic/receive/deletePicture")
    Observable<X3BaseCallModel<String>> deletePicture(@Query("resourceId")long resourceId);

    @POST("profile/updateCheckQuestionSet")
    Observable<X3BaseCallModel<Object>> updateCheckQuestionSet(@Query("photoFirst") boolean photoFirst);

    @GET("order/getDetectionList")
    Observable<X3BaseCallModel<List<DoneDetectionBean>>> getDoneDetectionList(@Query("receiveBaseId") long receiveBaseId);

    @GET("sound/showDuration")
    Observable<X3BaseCallModel<List<HomeColorBean>>> showDuration();
    /**
     * A POST with no parameters and an empty body that yields one RecordKeyBean.
     * relevanceReceiveBase below takes a list of that same type as its body.
     */
    @POST("sound/saveSound")
    Observable<X3BaseCallModel<RecordKeyBean>> saveSound();
    @GET("sound/listSound")
    Observable<X3BaseCallModel<List<RecordKeyBean>>> listSound();

    /**
     * The Java parameter is named statusId, but the value is sent as receiveBaseId.
     */
    @POST("mechanic/receive/deleteDetectionFirstBySystemSn")
    Observable<X3BaseCallModel<String>> deleteDetectionFirstBySystemSn(@Query("questionToSystemSn")String questionToSystemSn, @Query("receiveBaseId")long statusId);
    @POST("sound/delSound")
    Observable<X3BaseCallModel<Object>> delSound(@Query("id") long id);

    /**
     * Unlike most query maps here this one is typed Map<String,String>, so callers must convert
     * numbers to text before adding them.
     */
    @GET("sound/listReceiveBase")
    Observable<X3BaseCallModel<List<ReceiveListBean>>> listReceiveBase(@QueryMap Map<String, String> map);

    @GET("sound/validBeforeRelevanceReceiveBase")
    Observable<X3BaseCallModel<List<String>>> validUploadReceiveBase(@Query("receiveBaseId")long receiveBaseId);
    /**
     * receiveBaseId goes in the query string and the RecordKeyBean list goes in the body.
     */
    @POST("sound/relevanceReceiveBase")
    Observable<X3BaseCallModel<Object>> relevanceReceiveBase(@Query("receiveBaseId")long receiveBaseId,@Body List<RecordKeyBean> list);

    @GET("mechanic/listProcedureTempletSelf")//查询自定义工序模板
    Observable<X3BaseCallModel<List<RecordTempBean>>> requstListProcedureTemp();

    @GET("mechanic/receive/getReceiveBaseStatusListExceptSelf")
    Observable<X3BaseCallModel<List<ReceiveStatusBean>>> getReceiveStatusExceptSelf(@Query("receiveBaseId") long receiveBaseId);

    /**
     * 删除单个预约计划
     */
    @POST("notification/deleteCarMaintenancePlan")
    Observable<X3BaseCallModel<Object>> deleteCarMaintenancePlan(@Query("id") long id);
    /**
     * 完成车辆的预约计划
     */
    @POST("notification/finishCarMaintenancePlan")
    Observable<X3BaseCallModel<Object>> finishCarMaintenancePlan(@Query("id") long id);

    /**
     * 典型范例查询
     */
    @GET("mechanic/getQuestionBaseListByTempletItemId")
    Observable<X3BaseCallModel<List<TagDetectionBean>>> getQuestionBaseListByTempletItemId(@Query("questionDetectionTempletItemId") long questionDetectionTempletItemId);


    /**
     * Only workBaseId is sent, with an empty POST body.
     */
    @POST("mechanic/delAllTouchService")
    Observable<X3BaseCallModel<Object>> delAllTouchService(@Query("workBaseId") long workBaseId);

    //生成报告
    @POST("detection/sendWorkReport")
    Observable<X3BaseCallModel<Object>> sendWorkReport(@Query("mobile") String mobile, @Query("workBaseId") long workBaseId);

    //发送报告
    @POST("detection/sendReport")
    Observable<X3BaseCallModel<Object>> sendReport(@Query("mobile") String mobile, @Query("workBaseId") long workBaseId);

    @GET("mechanic/getDetectionWorkBaseList")
    Observable<X3BaseCallModel<List<AloneDetectionBean>>> getDetectionList(@Query("carId") long carId);

    /**
     * The report status comes back as an Integer, and openReportOnHub below is a GET that takes
     * the same workBaseId.
     */
    @GET("mechanic/getOpenReportStatus")
    Observable<X3BaseCallModel<Integer>> getOpenReportStatus(@Query("workBaseId") long workBaseId);

    //在hub上打开报告
    @GET("mechanic/openReportOnHub")
    Observable<X3BaseCallModel<Object>> openReportOnHub(@Query("workBaseId") long workBaseId);

    /**
     * The Java parameter workBase is sent under the query name id.
     */
    @POST("mechanic/receive/deleteReceiveBase")
    Observable<X3BaseCallModel<Object>> deleteReceiveBase(@Query("id")long workBase);

    /**
     * carId goes in the query string and the staff ids go in the body, the same split
     * assignWorkStaff uses for a work base.
     */
    @POST("mechanic/receive/reverseAddFollowup")//反向添加跟进人员
    Observable<X3BaseCallModel<Object>> reverseAddFollowup(@Query("carId") long carId,@Body List<Long> ids);

    /**
     * 预约计划----------
     */
    @GET("carplan/getCarMaintenancePlanList")//----------------保养车辆预约计划
    Observable<X3BaseCallModel<List<PlanListBean>>> getCarMaintenancePlanList(@Query("carId") long carId);

    @GET("carplan/searchServiceByCarId_V210707")//------------搜索保养项目
    Observable<X3BaseCallModel<List<NewServiceHeaderBean.AlreadyInPlanListBean>>> searchServiceByCarId(@Query("carId") long carId, @Query("keyword") String keyword);

    /**
     * The body is NewServiceHeaderBean, the type getServiceListByCarId returns, so a fetched
     * header can be changed and posted back.
     */
    @POST("carplan/saveCarMaintenancePlan_V210707")//---------------保存预约保养计划
    Observable<X3BaseCallModel<Object>> saveCarMaintenancePlan(@Body NewServiceHeaderBean serviceHeaderBean);

    /**
     * monthType is an int that is always sent. Both plan-list calls here return PlanListBean lists
     * and differ in keying by carId or by serviceBaseSn.
     */
    @GET("mechanic/car/getCarMaintencePlanListByCarId")//---------------获取车辆的预约保养记录计划
    Observable<X3BaseCallModel<List<PlanListBean>>> getCarMaintencePlanListByCarId(@Query("carId") long carId,@Query("monthType") int month);

    @GET("mechanic/car/getCarMaintencePlanListByServiceBaseSn")//---------------查看对应的维修项目计划列表
    Observable<X3BaseCallModel<List<PlanListBean>>> getCarMaintencePlanListByServiceBaseSn(@Query("serviceBaseSn") String serviceBaseSn,@Query("monthType") int month);

    /**
     * The six notification page calls from here down share AdminServiceBean and a query-map input
     * and differ only in path.
     */
    @GET("notification/pageNotificationForAppointService")//新消息通知二级消息页面
    Observable<X3BaseCallModel<AdminServiceBean>> getNotificationForAppointService(@QueryMap Map<String, Object> map);
    @GET("notification/pageNotificationForAddShoppingcart")//新消息通知二级消息页面
    Observable<X3BaseCallModel<AdminServiceBean>> notificationForAddShopCart(@QueryMap Map<String, Object> map);

    @GET("notification/pageNotificationForServiceNonstandard")//新消息通知二级消息页面
    Observable<X3BaseCallModel<AdminServiceBean>> notificationForServiceNonstandard(@QueryMap Map<String, Object> map);

    @GET("notification/pageNotificationForCommunityMessages")//新消息通知二级消息页面
    Observable<X3BaseCallModel<AdminServiceBean>> pageNotificationForCommunity(@QueryMap Map<String, Object> map);

    @GET("notification/pageNotificationForUpPay")//新消息通知二级消息页面
    Observable<X3BaseCallModel<AdminServiceBean>> notificationForUnPay(@QueryMap Map<String, Object> map);

    @GET("notification/pageNotificationForCarPlanRemind")//新消息通知二级消息页面
    Observable<X3BaseCallModel<AdminServiceBean>> getNotificationForCarRemind(@QueryMap Map<String, Object> map);

    /**
     * The returned AdminServiceInfoBean is the same type updateCarPlan sends and receives, so a
     * fetched plan can be edited and posted back.
     */
    @GET("notification/getNotificationForCarPlanRemind")//保养计划提醒详情
    Observable<X3BaseCallModel<AdminServiceInfoBean>> getCarPlanRemind(@Query("id") long id);

    /**
     * Posts to the same path as finishCarMaintenancePlan declared above, with the same long id, so
     * either method sends an identical request.
     */
    @POST("notification/finishCarMaintenancePlan")//完成保养计划
    Observable<X3BaseCallModel<Object>> finishCarPlan(@Query("id") long id);

    /**
     * Same path and argument as deleteCarMaintenancePlan declared above; the two methods are
     * interchangeable at the HTTP level.
     */
    @POST("notification/deleteCarMaintenancePlan")//删除保养计划
    Observable<X3BaseCallModel<Object>> deleteCarPlan(@Query("id") long id);

    @POST("notification/updateCarMaintenancePlan")
    Observable<X3BaseCallModel<AdminServiceInfoBean>> updateCarPlan(@Body AdminServiceInfoBean adminServiceInfoBean);

    //获取赠送余额信息
    @POST("credit/present/getCreditPresentInfo")
    Observable<X3BaseCallModel<GiftBalanceBean>> getCreditPresentInfo(@Query("carOwnerUserId") long carOwnerUserId);

    /**
     * Takes GiftBalanceSubmitBean and yields GiftBalanceSuccessBean, separate from the
     * GiftBalanceBean that getCreditPresentInfo returns.
     */
    @POST("credit/present/saveCreditPresent")
    Observable<X3BaseCallModel<GiftBalanceSuccessBean>> saveCreditPresent(@Body GiftBalanceSubmitBean giftBalanceSubmitBean);


    /**
     * 根据类目ID搜索服务项目
     */
    @POST("search/listServiceBaseByCategory")
    Observable<X3BaseCallModel<List<ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean>>> listServiceBaseByCategory(@Body SearchBean searchBean);

    /**
     * A POST whose only input is the type query value, with an empty body. The comment between the
     * annotation and the method has no effect on the request.
     */
    @POST("teachingVideo/listTeachingVideo_V210604")
        //查询视频
    Observable<X3BaseCallModel<UseAppBean>> listTeachingVideo(@Query("type") String type);

    @GET("mechanic/receive/listTyreDetectionCarNum")
    Observable<X3BaseCallModel<List<LiveSelectCarBean>>> listTyreDetectionCarNum();

    /**
     * crm搜索接口
     */
    @POST("search/crmSearch")
    Observable<X3BaseCallModel<CrmCarSearchBean>> crmCarSearch(@Body CrmSearchBean crmSearchBean);

    /**
     * crmCarSearch, crmClientSearch and crmSearchMore all send the same CrmSearchBean body. Only
     * the path decides whether cars, clients or more results come back.
     */
    @POST("search/crmClientSearch")
    Observable<X3BaseCallModel<CrmCustomSearchBean>> crmClientSearch(@Body CrmSearchBean crmSearchBean);

    @POST("search/crmSearchMore")
    Observable<X3BaseCallModel<CrmMoreBean>> crmSearchMore(@Body CrmSearchBean crmSearchBean);

    /**
     * Posts to the same path as updateCarPlan but sends a PlanListBean body and ignores the
     * payload. Which bean the server gets depends on which of the two methods the caller uses.
     */
    @POST("notification/updateCarMaintenancePlan")
    Observable<X3BaseCallModel<Object>> updateCarMaintenancePlan(@Body PlanListBean planListBean);

}
