/*
 * Runs the CRM search screen's server calls and hands each result to the CrmContract.CrmView held
 * in mView. Every public method follows the same path: build or take the request, call the shared
 * API from NetWorkHttp, apply the default request transformer and the view's bindToLife
 * transformer, then subscribe an HttpCallBack whose onDone casts the untyped data and forwards it
 * to one view method. The presenter keeps no state of its own; the only thing shared across calls
 * is mView, which must be attached before any method runs because each one dereferences it while
 * building the stream.
 */
package com.belvivia.mechanic_main.mvp.crm2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.crm.CrmMoreBean;
import com.belvivia.mechanic_base.bean.main.CrmCarSearchBean;
import com.belvivia.mechanic_base.bean.main.CrmCustomSearchBean;
import com.belvivia.mechanic_base.bean.main.CrmSearchBean;
import com.belvivia.mechanic_base.bean.main.NewTaskBean;
import com.belvivia.mechanic_base.bean.task.SaveTodoBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.mvp.crm.CrmContract;

import java.util.ArrayList;
import java.util.List;

public class CrmSearchPresenter extends X3BasePresenter<CrmContract.CrmView> {
    /**
     * Fetches the first page of customers matching keyword; the result goes to
     * showCustomSearchResult together with the same keyword.
     */
    public void searchCustomers(final String keyword) {
        CrmSearchBean params = new CrmSearchBean();
        params.keyword = keyword;
        // Asks for page 1 with a page size of 4, so this call only fetches a short preview;
        // searchMore is the method that accepts a caller-built paging bean.
        params.pageNum = 1L;
        params.pageSize = 4L;
        NetWorkHttp.getApi()
                .crmClientSearch(params)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object data) {
                        // The cast trusts the crmClientSearch response to be a
                        // CrmCustomSearchBean; any other type throws ClassCastException inside the
                        // callback.
                        onCustomResult((CrmCustomSearchBean) data);
                    }

                    @Override
                    protected void showError(String errorMsg) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    // The keyword is captured from the enclosing call and passed back, so the view
                    // receives the query that produced each result alongside it.
                    protected void onCustomResult(CrmCustomSearchBean customSearchBean) {
                        mView.showCustomSearchResult(customSearchBean, keyword);
                    }
                });
    }

    /**
     * Same flow as searchCustomers, page 1 of size 4, but against crmCarSearch, with results sent
     * to showCarSearchResult.
     */
    public void searchCars(final String keyword) {
        CrmSearchBean params = new CrmSearchBean();
        params.keyword = keyword;
        params.pageNum = 1L;
        params.pageSize = 4L;
        NetWorkHttp.getApi()
                .crmCarSearch(params)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object data) {
                        onCarResult((CrmCarSearchBean) data);
                    }


                    @Override
                    protected void showError(String errorMsg) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onCarResult(CrmCarSearchBean carSearchBean) {
                        mView.showCarSearchResult(carSearchBean, keyword);
                    }
                });
    }

    /**
     * Sends the caller's CrmSearchBean unchanged, so the caller sets keyword, pageNum and
     * pageSize; the reply lists owner mobiles with a total count.
     */
    public void searchMore(CrmSearchBean searchBean) {
        NetWorkHttp.getApi()
                .crmSearchMore(searchBean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object data) {
                        onMoreResult((CrmMoreBean) data);
                    }


                    @Override
                    protected void showError(String errorMsg) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onMoreResult(CrmMoreBean crmMoreBean) {
                        // The view always receives a non-null list: a null bean becomes an empty
                        // list with total 0, and a bean whose list is empty is given a fresh empty
                        // list while keeping its own total.
                        if (crmMoreBean == null) {
                            mView.showOwnerMobiles(new ArrayList<>(), 0);
                        } else {
                            List<CrmCustomSearchBean.CarOwnerUserMobile> list = crmMoreBean.list;
                            if (X3StringUtils.isListEmpty(list)) {
                                list = new ArrayList<>();
                            }
                            // total is a long narrowed to int; a total of 12 arrives as 12, and
                            // values beyond the int range would not survive the cast.
                            mView.showOwnerMobiles(list, (int) crmMoreBean.total);
                        }

                    }
                });
    }

    /**
     * Requests the member's to-do items, passing the fixed filter "ALL" as the second argument.
     */
    public void loadTodoList(String memberId) {
        NetWorkHttp.getApi()
                .searchToDoList(memberId, "ALL")
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object data) {
                        onTodoResult((NewTaskBean) data);
                    }


                    @Override
                    protected void showError(String errorMsg) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onTodoResult(NewTaskBean newTaskBean) {
                        if (newTaskBean == null) {
                            mView.showTodoList(new ArrayList<>());
                        } else {
                            // Only unCompleteList reaches the view; a null bean or an empty list
                            // shows as an empty list.
                            List<SaveTodoBean> list = newTaskBean.unCompleteList;
                            if (X3StringUtils.isListEmpty(list)) {
                                list = new ArrayList<>();
                            }
                            mView.showTodoList(list);
                        }

                    }
                });
    }

    /**
     * The reply body is ignored; a successful completion only asks the view to refresh.
     */
    public void completeTodo(long id) {
        NetWorkHttp.getApi()
                .completeToDo(id)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object data) {
                        mView.onRefresh();
                    }


                    @Override
                    protected void showError(String errorMsg) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

}
