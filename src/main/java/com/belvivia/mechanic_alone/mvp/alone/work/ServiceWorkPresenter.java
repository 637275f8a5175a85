/*
 * Presenter for one work-order screen: each public method issues one request through NetWorkHttp's
 * API, wraps it with the default request schedulers and the view's lifecycle binding, casts the
 * result and hands it to a WorkView method. Some calls chain. validateWorkBase loads the header,
 * which checks status and then loads check items. updateCarProductionAndMiles2 leads to
 * completeWork, which can go on to update the received car. uploadAvatar ends in
 * updateOwnerPortrait. startPolling refreshes the live-room count every five seconds until
 * stopPolling disposes the stored subscription.
 */
package com.belvivia.mechanic_alone.mvp.alone.work;

import com.belvivia.mechanic_base.base.X3BaseCallModel;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.AloneTitleBean;
import com.belvivia.mechanic_base.bean.alone.UnCompleteBean;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.common.UploadVideoBean;
import com.belvivia.mechanic_base.bean.create.ServiceInfoBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceNewBean;
import com.belvivia.mechanic_base.bean.live.FetchLiveBean;
import com.belvivia.mechanic_base.bean.live.LiveCarListBean;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.bean.main.UpadateReceBean;
import com.belvivia.mechanic_base.bean.main.UpdateReceiveCarBean;
import com.belvivia.mechanic_base.bean.maintain.AdvanceTimeBean;
import com.belvivia.mechanic_base.bean.maintain.CancelWorkBean;
import com.belvivia.mechanic_base.bean.maintain.WorkBaseHeaderBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3LogUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_alone.mvp.work.contract.WorkContract;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Its only own state is refreshDisposable; everything else is read from mView, such as the work
 * id, at the moment each request starts.
 */
public class ServiceWorkPresenter extends X3BasePresenter<WorkContract.WorkView> {


	/**
	 * 获取头
	 */
	public void loadWorkBaseHeader() {
		// Returns before any request when no view is attached, so none of the chained loads that
		// follow the header run either.
		if (mView == null) return;
		NetWorkHttp.getApi().getWorkBaseHeader(mView.getWorkId())
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.compose(mView.bindToLife())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						// The cast relies on HttpCallBack passing the unwrapped payload of
						// getWorkBaseHeader; a different payload type would throw
						// ClassCastException here.
						handleWorkBaseHeader((WorkBaseHeaderBean) s);
					}

					@Override
					protected String LoadingMessage() {
						return null;
					}

					@Override
					protected void showError(String error) {
					}

					// A null payload stops the chain. Otherwise the header is shown first, then
					// the status check may report cancellation, and check items load whatever the
					// status was.
					protected void handleWorkBaseHeader(WorkBaseHeaderBean data) {
						if (data == null) return;
						mView.showWorkHeader(data);
						//验证工单状态
						checkWorkStatus(data.getWorkBaseStatus());
						//加载检查项
						loadCheckItems();
					}
				});
	}

	/**
	 * 验证工单状态
	 *
	 * @param status
	 */
	private void checkWorkStatus(long status) {
		// The long status is narrowed to int before the switch. Only 0 reaches onCancelSuccess;
		// every other value falls to the default branch and nothing happens.
		int state = (int) status;
		switch (state) {
			case 0: { //单子被取消
				mView.onCancelSuccess();
				break;
			}

			default: {
				break;
			}

		}
	}

	/**
	 * 验证工单是否有效
	 */
	public void validateWorkBase() {
		// Start of the validate → header → status check and check items chain.
		NetWorkHttp.getApi().obtainWorkBaseValidate(mView.getWorkId())
				.compose(mView.bindToLife())
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						handleValidate((Boolean) s);
					}

					@Override
					protected String LoadingMessage() {
						return null;
					}

					@Override
					protected void showError(String error) {
					}

					// The header is loaded whether data is true or false, so the screen fills in
					// even when submit stays disabled.
					protected void handleValidate(Boolean data) {
						//显示提交
						mView.setSubmitEnabled(data);
						//加载工单头部信息
						loadWorkBaseHeader();
					}
				});
	}


	/**
	 * 强制完成工单
	 */
	public void forceCompleteWorkBase() {
		NetWorkHttp.getApi().completeWorkBaseForce(mView.getWorkId())
				.compose(mView.bindToLife())
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						mView.onForceCompleteSuccess();
					}

					@Override
					protected String LoadingMessage() {
						return null;
					}

					@Override
					protected void showError(String error) {
					}
				});
	}


	/**
	 * 5s 检查最新状态一次
	 */
	public void startPolling() {
		// Initial delay and period are both 5 seconds, so ticks 0, 1 and 2 fire at 5, 10 and 15
		// seconds. The subscription is kept so stopPolling can end it. A second call replaces the
		// stored reference, and stopPolling then disposes only the newest one.
		refreshDisposable = Observable.interval(5, 5, TimeUnit.SECONDS)
				.compose(mView.bindToLife())
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.subscribe(this::onPollTick);
	}

	/**
	 * The tick number is ignored; each tick just starts one live-room request.
	 */
	private void onPollTick(Long tick) throws Exception {
		refreshLiveRoomCount();
	}


	/**
	 * 刷新直播间数量
	 */
	private void refreshLiveRoomCount() {
		// A plain Observer is used here instead of HttpCallBack, so onNext receives the whole
		// X3BaseCallModel with its status field instead of just the payload.
		NetWorkHttp.getApi().listStoreLiveRoom()
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.compose(mView.bindToLife())
				.subscribe(new Observer() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(Object o) {
						handleLiveRoomCount((X3BaseCallModel<List<LiveCarListBean>>) o);
					}

					public void handleLiveRoomCount(X3BaseCallModel<List<LiveCarListBean>> data) {
						long status = data.status;
						// The count is reset to 0 before the status is checked. A non-zero status
						// therefore leaves 0 showing, and status 0 with 3 rooms ends in
						// showDeadline(3).
						mView.showDeadline(0);
						if (status == 0) {
							List<LiveCarListBean> list = data.data;
							if (X3StringUtils.isListEmpty(list)) {
								mView.showDeadline(0);
								return;
							}
							mView.showDeadline(list.size());
						}
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {
					}
				});
	}


	/**
	 * Set only by startPolling and read by stopPolling.
	 */
	private Disposable refreshDisposable;

	/**
	 * 停止检查最新状态
	 */
	public void stopPolling() {
		// Covers polling never started (null) and a subscription already disposed, for example by
		// the lifecycle binding, so dispose is not repeated.
		if (refreshDisposable == null || refreshDisposable.isDisposed()) {
			return;
		}
		refreshDisposable.dispose();
	}


	/**
	 * 加载取消原因列表
	 */
	public void loadReceiveList() {
		NetWorkHttp.getApi().obtainListReceive(mView.getWorkId())
				.compose(mView.bindToLife())
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						handleReceiveList((List<CancelWorkBean>) s);
					}

					@Override
					protected String LoadingMessage() {
						return null;
					}

					@Override
					protected void showError(String error) {
					}

					protected void handleReceiveList(List<CancelWorkBean> data) {
						mView.showCancelReasons(data);
					}
				});
	}


	/**
	 * 取消单子
	 */
	public void cancelWork(List<CancelWorkBean> data, boolean isReCreate) {
		// Builds the id list in the same order as the chosen reasons. An empty selection still
		// sends the request, with an empty list.
		List<Long> receiveVariantId = new ArrayList<>();
		for (int i = 0; i < data.size(); i++) {
			CancelWorkBean cancelWorkBean = data.get(i);
			receiveVariantId.add(cancelWorkBean.getReceiveVariantId());
		}
		NetWorkHttp.getApi().obtainCancelWork(receiveVariantId)
				.compose(mView.bindToLife())
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						mView.onSaveSuccess();
					}

					@Override
					protected void showError(String error) {
						// Appending "" turns a null error into the text "null" instead of passing
						// null to the view.
						mView.showFaild(error + "");
					}

					@Override
					protected String LoadingMessage() {
						return null;
					}
				});
	}

	/**
	 * 获取开始时间更新信息
	 */
	public void loadUpdateStartTime() {
		NetWorkHttp.getApi().obtainUpdateStartTime(mView.getWorkId())
				.compose(mView.bindToLife())
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						handleAdvanceTime((AdvanceTimeBean) s);
					}

					@Override
					protected void showError(String error) {
					}

					@Override
					public void showErrorStatus(int code) {
						// Only status code 1101 triggers a reload of the work header; any other
						// code is ignored here.
						if (1101 == code) {
							loadWorkBaseHeader();
						}
					}

					protected void handleAdvanceTime(AdvanceTimeBean data) {
						mView.showAdvanceTime(data);
					}

					@Override
					protected String LoadingMessage() {
						return null;
					}
				});
	}


	/**
	 * 加载检查项
	 */
	public void loadCheckItems() {
		NetWorkHttp.getApi().obtainCheck(mView.getWorkId())
				.compose(mView.bindToLife())
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						handleCheckItems((List<AloneTitleBean>) s);
					}

					@Override
					public void showErrorStatus(int code) {
						// The base handling runs first, then the same code is handed to the view.
						super.showErrorStatus(code);
						mView.showWorkTime(code);
					}

					@Override
					protected String LoadingMessage() {
						return null;
					}

					@Override
					protected void showError(String error) {
						// Null or empty error text is not shown.
						if (error != null && !"".equals(error)) {
							mView.showWorkNote(error);
						}
					}

					protected void handleCheckItems(List<AloneTitleBean> data) {
						if (data != null) {
							mView.showTitles(data);
						}
					}
				});
	}


	/**
	 * 加载车辆基本配置
	 */
	public void loadCarBase(long customerId, boolean isFromHomeUpdate) {

		// A customer id of 0 is treated as absent and no request is made.
		if (customerId == 0) {
			return;
		}

		NetWorkHttp.getApi().getReceiveBase(customerId)
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.compose(mView.bindToLife())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						handleCarBase((HomeMainCarBean) s);
					}

					@Override
					protected void showError(String error) {
					}

					@Override
					protected String LoadingMessage() {
						return null;
					}

					protected void handleCarBase(HomeMainCarBean data) {
						mView.showHomeCar(data, isFromHomeUpdate);
					}
				});
	}


	/**
	 * Besides direct calls, this runs from handleMilesUpdate with mView.getWorkId() as customerId
	 * and isComplete set to true.
	 */
	public void completeWork(long customerId, UpdateReceiveCarBean car, boolean isComplete) {


		NetWorkHttp.getApi().obtainCompleteWork(customerId)
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.compose(mView.bindToLife())
				.subscribe(new HttpCallBack() {


					@Override
					protected void onDone(Object s) {
						// showRetry runs on every success. Then isComplete picks between the
						// follow-up car update and showProgress.
						mView.showRetry();
						if (isComplete) {
							//更新完成单子
							updateReceiveCar2(car);
						} else {
							mView.showProgress();
						}
					}

					@Override
					protected String LoadingMessage() {
						return null;
					}

					@Override
					protected void showError(String error) {
						mView.clearInput();
					}
				});
	}


	/**
	 * Reached only from completeWork when isComplete is true, after the complete request has
	 * succeeded.
	 */
	private void updateReceiveCar2(UpdateReceiveCarBean car) {
		NetWorkHttp.getApi().updateReceiveCar(car)
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.compose(mView.bindToLife())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						handleUpdateReceipt((UpadateReceBean) s);
					}

					@Override
					protected String LoadingMessage() {
						return null;
					}

					@Override
					protected void showError(String error) {
						mView.clearInput();
					}

					protected void handleUpdateReceipt(UpadateReceBean data) {
						// The response does not carry the first name, so it is copied from the car
						// that was sent before the view sees it.
						data.setFirstName(car.getFirstName());
						mView.showUpdateReceipt(data);
					}
				});

	}


	/**
	 * 上传车辆相册
	 *
	 * @param orderId
	 * @param filePath
	 * @param code
	 */
	public void createCarPic2(long orderId, String filePath, String code) {

		// A path that does not exist ends the upload silently, with no call to the view.
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}
		RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
		try {
			// The file name is URL-encoded as UTF-8 and sent in form field "multipartFile". An
			// encoding failure is caught below, so no request is sent.
			MultipartBody.Part body = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(file.getName(), "UTF-8"), requestFile);
			NetWorkHttp.getApi().createCarPic(orderId, code, body)
					.compose(RxSchedulersHelper.defaultComposeRequest())
					.compose(mView.bindToLife())
					.subscribe(new HttpCallBack() {
						@Override
						protected void onDone(Object s) {
							handleCarPic((CarPicAndColorBean) s);
						}

						@Override
						protected void showError(String error) {
							// On failure the view gets null, so it can tell a failed upload from a
							// result.
							mView.showCarPicAndColor(null);
						}


						@Override
						protected String LoadingMessage() {
							return null;
						}

						protected void handleCarPic(CarPicAndColorBean data) {
							mView.showCarPicAndColor(data);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 识别VIN码
	 *
	 * @param file
	 */
	public void recognizeVin(File file) {
		// Unlike createCarPic2, the file is not checked for existence. The form field here is
		// "file".
		try {
			RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
			MultipartBody.Part body = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestFile);
			NetWorkHttp.getApi().vinRecognition(body)
					.compose(RxSchedulersHelper.defaultComposeRequest())
					.compose(mView.bindToLife())
					.subscribe(new HttpCallBack() {
						@Override
						protected void onDone(Object s) {
							handleVin((String) s);
						}

						@Override
						protected String LoadingMessage() {
							return null;
						}

						@Override
						protected void showError(String error) {
						}

						protected void handleVin(String data) {
							// The recognized VIN text is passed straight to showWarning.
							mView.showWarning(data);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 更改车辆产地里程
	 *
	 * @param ids
	 * @param car
	 */
	public void updateCarProductionAndMiles2(Map<String, Object> ids, UpdateReceiveCarBean car) {
		NetWorkHttp.getApi().updateCarProductionAndMiles(ids)
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.compose(mView.bindToLife())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						handleMilesUpdate((AloneServiceListBean) s);
					}

					@Override
					protected String LoadingMessage() {
						return null;
					}

					@Override
					protected void showError(String error) {
						mView.clearInput();
					}

					protected void handleMilesUpdate(AloneServiceListBean data) {
						// The returned AloneServiceListBean is not used. Success only moves on to
						// completeWork with isComplete true, which goes on to updateReceiveCar2
						// with the same car.
						completeWork(mView.getWorkId(), car, true);
					}
				});
	}

	/**
	 * 上传头像
	 *
	 * @param file
	 */
	public void uploadAvatar(final File file) {
		RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"),
				file
		);
		try {
			MultipartBody.Part body = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(file.getName(), "UTF-8"), requestFile);

			// Two text parts go with the image: a fixed description and the storage bucket name
			// "SERVICE_PIC". The third argument is an empty map.
			Map<String, RequestBody> requestBodyMap = new HashMap<>();

			//描述
			RequestBody sendWhen = RequestBody.create(MediaType.parse("multipart/form-data"), "车主头像");
			requestBodyMap.put("description", sendWhen);

			//存储桶
			RequestBody fileName = RequestBody.create(MediaType.parse("multipart/form-data"), "SERVICE_PIC");
			requestBodyMap.put("ossBucketName", fileName);

			NetWorkHttp.getApi().uploadFileAws(requestBodyMap, body, new HashMap<>())
					.compose(RxSchedulersHelper.defaultComposeRequest())
					.compose(mView.bindToLife())
					.subscribe(new HttpCallBack() {
						@Override
						protected void onDone(Object s) {
							handleAvatar((AwsFileBean) s);
						}

						@Override
						protected String LoadingMessage() {
							return null;
						}

						@Override
						protected void showError(String error) {
						}

						protected void handleAvatar(AwsFileBean data) {
							if (data == null) {
								return;
							}
							// The stored file's id is linked to the id from mView.getWorkerId(),
							// which is passed as updateOwnerPortrait's customerId argument. A null
							// payload skips this step.
							updateOwnerPortrait(mView.getWorkerId(), data.id);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取触点完成的服务项
	 */
	public void loadTouchServiceList() {
		NetWorkHttp.getApi().getTouchServiceList(mView.getWorkId())
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.compose(mView.bindToLife())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						handleTouchServices((List<AloneServiceNewBean>) s);
					}

					@Override
					protected String LoadingMessage() {
						return null;
					}

					@Override
					protected void showError(String error) {
					}

					protected void handleTouchServices(List<AloneServiceNewBean> data) {
						// Null and empty lists both show 0; otherwise the list size, such as 4
						// finished items → 4.
						if (X3StringUtils.isListEmpty(data)) {
							mView.showCompleteTime(0);
							return;
						}
						mView.showCompleteTime(data.size());
					}
				});
	}

	/**
	 * 生成单子直播信息
	 *
	 * @param customerId
	 * @param isMainWorker
	 * @param shopId
	 */
	public void generateLiveInfo(long customerId, boolean isMainWorker, long shopId) {
		NetWorkHttp.getApi().generateLiveInfoOnLocal(customerId, isMainWorker, shopId)
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.compose(mView.bindToLife())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						handleLiveInfo((FetchLiveBean) s);
					}

					@Override
					protected String LoadingMessage() {
						return null;
					}

					@Override
					protected void showError(String error) {
					}

					protected void handleLiveInfo(FetchLiveBean data) {
						// A null payload is dropped instead of being sent to the view.
						if (data != null) {
							mView.showLiveInfo(data);
						}
					}
				});
	}

	/**
	 * 更新车主头像
	 *
	 * @param customerId
	 * @param awsId
	 */
	public void updateOwnerPortrait(long customerId, long awsId) {
		NetWorkHttp.getApi().updateCarOwnerUserPortrait(customerId, awsId)
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.compose(mView.bindToLife())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						handleAvatarSaved((String) s);
					}

					@Override
					protected String LoadingMessage() {
						return null;
					}

					@Override
					protected void showError(String error) {
					}

					protected void handleAvatarSaved(String data) {
						// Success is logged through X3LogUtils.e before showEmpty is called; the
						// returned string is not used.
						X3LogUtils.e("头像保存到服务器成功");
						mView.showEmpty();
					}
				});
	}


	/**
	 * 获取上传的视频列表
	 *
	 * @param customerId
	 */
	public void loadLiveUploadVideos(long customerId) {
		NetWorkHttp.getApi().listLiveUploadVideo(customerId)
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.compose(mView.bindToLife())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						handleUploadVideos((List<UploadVideoBean>) s);
					}

					@Override
					protected String LoadingMessage() {
						return null;
					}

					@Override
					protected void showError(String error) {
					}

					protected void handleUploadVideos(List<UploadVideoBean> data) {
						mView.showVideos(data);
					}
				});
	}


	/**
	 * 获取未完全的问题
	 *
	 * @param customerId
	 */
	public void loadUnCompleteQuestions(long customerId) {
		// Unlike the other calls, this callback does not override LoadingMessage, so whatever
		// HttpCallBack does by default applies.
		NetWorkHttp.getApi().getUnCompleteQuestionList(customerId)
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.compose(mView.bindToLife())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						handleUnCompleteList((List<UnCompleteBean>) s);
					}

					@Override
					protected void showError(String error) {
					}

					protected void handleUnCompleteList(List<UnCompleteBean> data) {
						mView.showUnCompleteItems(data);
					}
				});
	}


	/**
	 * 获取单子信息
	 */
	public void loadWorkBase() {
		// The payload is cast to ServiceInfoBean.WorkBaseBean and passed on unchecked, so the view
		// must accept null.
		NetWorkHttp.getApi().getWorkBase(mView.getWorkId())
				.compose(RxSchedulersHelper.defaultComposeRequest())
				.compose(mView.bindToLife())
				.subscribe(new HttpCallBack() {
					@Override
					protected void onDone(Object s) {
						handleWorkBase((ServiceInfoBean.WorkBaseBean) s);
					}

					@Override
					protected void showError(String error) {
					}

					protected void handleWorkBase(ServiceInfoBean.WorkBaseBean data) {
						mView.showWorkBase(data);
					}
				});
	}
}
