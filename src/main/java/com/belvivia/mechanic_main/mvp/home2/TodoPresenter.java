/*
 * Loads and updates the receive-status lists, their detail items and the to-do and completed-task
 * lists, passing each result to a HomeTaskContract.View2 callback. Each method issues one
 * NetWorkHttp request through the default request composer and the view's bindToLife, then casts
 * the untyped payload to the expected bean. Several methods take an id or list that is not sent to
 * the server but is held in the callback's closure and handed back to the view with the result.
 * Every showError here is empty, so on failure the view gets no callback at all.
 */
package com.belvivia.mechanic_main.mvp.home2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.HomeBodyItemBean;
import com.belvivia.mechanic_base.bean.main.NewCompleteTaskBean;
import com.belvivia.mechanic_base.bean.main.NewTaskBean;
import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;
import com.belvivia.mechanic_base.bean.task.SaveTodoBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeTaskContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TodoPresenter extends X3BasePresenter<HomeTaskContract.View2> {

    /**
     * Requests the full receive-status list. The int id is not part of the request; it is only
     * returned to showReceiveStatus alongside the list.
     */
    public void loadReceiveStatusList(int id) {
        NetWorkHttp.getApi()
                .getRecevieBaseStatusList()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        // Because of erasure this cast to List<ReceiveStatusBean> is unchecked, so
                        // a wrong element type fails only later, when an element is read as a
                        // ReceiveStatusBean.
                        onReceiveStatusLoaded((List<ReceiveStatusBean>) o);
                    }

                    @Override
                    protected void showError(String message) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onReceiveStatusLoaded(List<ReceiveStatusBean> object) {
                        mView.showReceiveStatus(object, id);
                    }
                });
    }

    /**
     * Fetches the detail items for one receive status, sending params and receiveStatusId, and
     * passes the inner list to showBodyItems.
     */
    public void loadReceiveStatusDetail(Map<String, Object> params, long receiveStatusId) {
        NetWorkHttp.getApi()
                .getReceiveStatusDetailList(params, receiveStatusId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        onDetailLoaded((HomeBodyItemBean) o);
                    }

                    @Override
                    protected void showError(String message) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onDetailLoaded(HomeBodyItemBean object) {
                        // A null response is shown as an empty list rather than skipped, unlike
                        // the null case in loadCompleteList.
                        if (object == null) {
                            mView.showBodyItems(new ArrayList<>());
                            return;
                        }
                        List<HomeBodyItemBean.ListBean> data = object.list;
                        // When isListEmpty reports the list empty, a new ArrayList replaces it
                        // before showBodyItems is called.
                        if (X3StringUtils.isListEmpty(data)) {
                            data = new ArrayList<>();
                        }
                        mView.showBodyItems(data);
                    }
                });
    }

    /**
     * Requests the receive statuses other than the one with this id. Unlike loadReceiveStatusList,
     * the id is sent to the server; it is also echoed to showReceiveStatusTime.
     */
    public void loadReceiveStatusExceptSelf(long id) {
        NetWorkHttp.getApi()
                .getReceiveStatusExceptSelf(id)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        onReceiveStatusLoaded((List<ReceiveStatusBean>) o);
                    }

                    @Override
                    protected void showError(String message) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onReceiveStatusLoaded(List<ReceiveStatusBean> object) {
                        mView.showReceiveStatusTime(object, id);
                    }
                });
    }

    /**
     * Sets record id to the given status value. Success calls receiveStatusUpdated with no data,
     * and the response body is ignored.
     */
    public void updateReceiveStatus(long id, long status) {
        NetWorkHttp.getApi()
                .updateReceiveStatus(id, status)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        mView.receiveStatusUpdated();
                    }

                    @Override
                    protected void showError(String message) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Calls showToDoListTime with no arguments. It casts the payload to a list of CarBrandBean and
     * passes it to showCarBrands together with the caller's id, which is not sent.
     */
    public void loadToDoListTime(int id) {
        NetWorkHttp.getApi()
                .showToDoListTime()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        onCarBrandsLoaded((List<CarBrandBean>) o);
                    }

                    @Override
                    protected void showError(String message) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onCarBrandsLoaded(List<CarBrandBean> object) {
                        mView.showCarBrands(object, id);
                    }
                });
    }

    /**
     * Requests the to-do data for selectedDate, a string passed to mapToDoList as given, and shows
     * the NewTaskBean via showNewTask. No null check is made, so a null payload reaches the view.
     */
    public void loadToDoList(String selectedDate) {
        NetWorkHttp.getApi()
                .mapToDoList(selectedDate)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        onTaskLoaded((NewTaskBean) o);
                    }

                    @Override
                    protected void showError(String message) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onTaskLoaded(NewTaskBean object) {
                        mView.showNewTask(object);
                    }
                });
    }

    public void loadCompleteList(Map<String, Object> params, List<SaveTodoBean> toDoEntity) {
        NetWorkHttp.getApi()
                .mapToCompleteList(params)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        onCompleteLoaded((NewCompleteTaskBean) o);
                    }

                    @Override
                    protected void showError(String message) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onCompleteLoaded(NewCompleteTaskBean object) {
                        // Unlike loadReceiveStatusDetail, a null response returns without calling
                        // the view, so the current list stays as it is.
                        if (object == null) return;
                        List<SaveTodoBean> data = object.list;
                        // When isListEmpty reports the list empty, a new ArrayList goes to
                        // showTodoList in its place; otherwise the response's list is passed
                        // through.
                        if (X3StringUtils.isListEmpty(data)) {
                            mView.showTodoList(new ArrayList<>(), toDoEntity);
                            return;
                        }
                        mView.showTodoList(data, toDoEntity);
                    }
                });
    }

    public void completeToDo(long id) {
        NetWorkHttp.getApi()
                .completeToDo(id)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {


                    @Override
                    protected void onDone(Object o) {
                        mView.todoStatusChanged();
                    }

                    @Override
                    protected void showError(String message) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                });
    }

    public void cancelCompleteToDo(long id) {
        NetWorkHttp.getApi()
                .cancelCompleteToDo(id)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {


                    @Override
                    protected void onDone(Object o) {
                        mView.todoStatusChanged();
                    }

                    @Override
                    protected void showError(String message) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                });
    }
}
