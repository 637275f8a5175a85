/*
 * Fetches ranking data for the rank view through two independent Rx requests. Each request passes
 * through the shared request transformer, is bound to the view's lifecycle with bindToLife, and
 * hands its bean to one view method. The two loads share nothing but mView, so they can run in any
 * order or together. Every call subscribes anew.
 */
package com.belvivia.mechanic_main.mvp.presenter.rank;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.DetectionRankBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeRankContract;

import java.util.Map;

/*排行榜*/
public class HomeRankPresenter extends X3BasePresenter<HomeRankContract.View2> {
    /**
     * The filter map is passed to the server unchanged; the result goes to showRank.
     */
    public void loadDetectionRank(Map<String, Object> map){
        NetWorkHttp.getApi().getDetectionRank(map)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected String LoadingMessage() {
                        // No loading message is supplied for the store ranking request.
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {
                        // The cast requires the endpoint to yield a DetectionRankBean; any other
                        // payload throws ClassCastException here, before the view is reached.
                        handleRank((DetectionRankBean)data);
                    }

                    protected void handleRank(DetectionRankBean data) {
                        mView.showRank(data);
                    }

                    // Empty, so a failed store-ranking load calls neither showRank nor
                    // showRankDetail.
                    @Override
                    protected void showError(String message) {

                    }
                });
    }

    /**
     * Same request shape as the store ranking, but for the world list, and the result goes to
     * showRankDetail instead.
     */
    public void loadWorldDetectionRank(Map<String, Object> map){
        NetWorkHttp.getApi().getDetectionRankWorld(map)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {
                        // Same cast rule as the store ranking: the world endpoint must also yield
                        // a DetectionRankBean.
                        handleWorldRank((DetectionRankBean)data);
                    }

                    protected void handleWorldRank(DetectionRankBean data) {
                        mView.showRankDetail(data);
                    }

                    // Errors are swallowed, so a failed load leaves the previous ranking visible.
                    @Override
                    protected void showError(String message) {

                    }
                });
    }
}
