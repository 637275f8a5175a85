/*
 * Sends mark, pin-to-top and profile requests for a user or car on the home screen and reports
 * each result to the view. Every method builds one NetWorkHttp request, applies the default
 * request composer and the view's bindToLife, and subscribes an HttpCallBack. All eight methods
 * call mView.reloadUser on both the success and the error path, and on success it runs before the
 * method's own view callback. The boolean passed in (hasMark or topStatus) is echoed to the view
 * from the caller's argument, not read from the response.
 */
package com.belvivia.mechanic_main.mvp.home2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.crm.MartTopForCarBena;
import com.belvivia.mechanic_base.bean.main.HomeCarBean;
import com.belvivia.mechanic_base.bean.main.HomeUserBean;
import com.belvivia.mechanic_base.bean.main.UserBodyBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeCarContract;

public class MarkPresenter extends X3BasePresenter<HomeCarContract.View2> {

    /**
     * Posts body to requestUserForMechanic and, on success, casts the payload to HomeUserBean and
     * hands it to showUser.
     */
    public void loadUserInfo(UserBodyBean body, boolean isFirst) {
        NetWorkHttp.getApi()
                .requestUserForMechanic(body)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        // The cast assumes the payload is a HomeUserBean; a payload of any other
                        // type would raise a ClassCastException here.
                        onUserLoaded((HomeUserBean) o);
                    }

                    @Override
                    protected void showError(String message) {
                        // On failure only reloadUser is called, so the view receives no user
                        // object.
                        mView.reloadUser();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onUserLoaded(HomeUserBean object) {
                        // reloadUser runs before showUser, so its effect on the view is applied
                        // before the new user data is shown.
                        mView.reloadUser();
                        mView.showUser(object);
                    }
                });
    }

    /**
     * Same flow as loadUserInfo but against requestCarForMechanic, delivering a HomeCarBean to
     * showCar; the error path also calls reloadUser, not reloadCar.
     */
    public void loadCarInfo(UserBodyBean body, boolean isFirst) {
        NetWorkHttp.getApi()
                .requestCarForMechanic(body)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        onCarLoaded((HomeCarBean) o);
                    }

                    @Override
                    protected void showError(String message) {
                        mView.reloadUser();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onCarLoaded(HomeCarBean object) {
                        mView.reloadUser();
                        mView.showCar(object);
                    }
                });
    }

    /**
     * Saves the mark flag for the record with this id via saveHasMark, and on success passes
     * hasMark to showOnlineState. The callback captures hasMark from the caller's argument, so the
     * view shows the requested value, e.g. true, while the response body o is ignored.
     */
    public void saveUserMark(long id, boolean hasMark) {
        NetWorkHttp.getApi()
                .saveHasMark(id, hasMark)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {

                    @Override
                    protected void onDone(Object o) {
                        mView.reloadUser();
                        mView.showOnlineState(hasMark);
                    }

                    @Override
                    protected void showError(String message) {
                        mView.reloadUser();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Car counterpart of saveUserMark: calls saveHasMarkForCar and, on success, passes the
     * requested hasMark to showLoadMore.
     */
    public void saveCarMark(long id, boolean hasMark) {
        NetWorkHttp.getApi()
                .saveHasMarkForCar(id, hasMark)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {

                    @Override
                    protected void onDone(Object o) {
                        mView.reloadUser();
                        mView.showLoadMore(hasMark);
                    }

                    @Override
                    protected void showError(String message) {
                        mView.reloadUser();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Builds a MartTopForCarBena from the car id, the requested top state and the owner's user id,
     * and posts it to markTopForCarOwnerUser; on success the requested topStatus goes to
     * showRefreshing.
     */
    public void markCarTopForOwner(long id, boolean topStatus, long ownerUserId) {

        MartTopForCarBena body = new MartTopForCarBena();
        body.setCarId(id);
        body.setTopStatus(topStatus);
        body.setCarOwnerUserId(ownerUserId);
        NetWorkHttp.getApi()
                .markTopForCarOwnerUser(body)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        mView.reloadUser();
                        mView.showRefreshing(topStatus);
                    }

                    @Override
                    protected void showError(String message) {
                        mView.reloadUser();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Sends the same three-field body as markCarTopForOwner, but to markTopForCar. On success it
     * calls carTopMarked with no argument, so the view is not told which state was set.
     */
    public void markCarTop(long id, boolean topStatus, long ownerUserId) {

        MartTopForCarBena body = new MartTopForCarBena();
        body.setCarId(id);
        body.setTopStatus(topStatus);
        body.setCarOwnerUserId(ownerUserId);
        NetWorkHttp.getApi()
                .markTopForCar(body)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        mView.reloadUser();
                        mView.carTopMarked();
                    }

                    @Override
                    protected void showError(String message) {
                        mView.reloadUser();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Asks the server to clear the mark on every car via unSetAllCarHasMark, sending no id;
     * success ends in allCarMarksCleared.
     */
    public void clearAllCarMarks() {
        NetWorkHttp.getApi()
                .unSetAllCarHasMark()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {


                    @Override
                    protected void onDone(Object o) {
                        mView.reloadUser();
                        mView.allCarMarksCleared();
                    }

                    @Override
                    protected void showError(String message) {
                        mView.reloadUser();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Clears the mark on all customers via unSetAllCustomerHasMark. On success the view gets
     * reloadUser followed by reloadCar rather than a dedicated cleared callback.
     */
    public void clearAllCustomerMarks() {
        NetWorkHttp.getApi()
                .unSetAllCustomerHasMark()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {


                    @Override
                    protected void onDone(Object o) {
                        mView.reloadUser();
                        mView.reloadCar();
                    }

                    @Override
                    protected void showError(String message) {
                        mView.reloadUser();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }
}
