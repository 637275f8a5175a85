/*
 * Declares the callbacks of a work base screen. It receives work base and header data, live room
 * details, uploaded videos, templates and cancellation options, and it is told when to finish or
 * jump on.
 */
package com.belvivia.mechanic_base.mvp.workbase;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.common.UploadVideoBean;
import com.belvivia.mechanic_base.bean.create.ServiceInfoBean;
import com.belvivia.mechanic_base.bean.live.FetchLiveBean;
import com.belvivia.mechanic_base.bean.maintain.AdvanceTimeBean;
import com.belvivia.mechanic_base.bean.maintain.CancelWorkBean;
import com.belvivia.mechanic_base.bean.maintain.WorkBaseHeaderBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessSiveTempLetBean;

import java.util.List;

public interface WorkBaseContract {
    interface View extends X3IBaseView {

        void getWorkBaseSuccess(ServiceInfoBean.WorkBaseBean mWorkBaseInfoBean);

        void getWorkBaseHeaderInfo(WorkBaseHeaderBean data);

        void setContainMe(boolean containMe);

        void finishCurrent();

        void validStartStepSuccess(boolean isOpen);

        void saveTechnicsTempletList(List<ProcessSiveTempLetBean> data);

        void getLiveInfoSuccess(FetchLiveBean fetchLiveBean);

        void getStoreLiveRoomSuccess(int newStatus);

        void getUploadVideoSuccess(List<UploadVideoBean> data);

        /**
         * Every other method here is void; this one hands the presenter the current work base id
         * to use in its requests.
         */
        long providerWorkBaseId();

        void requestCancelWorkSuccess(List<CancelWorkBean> data);

        /**
         * Passes whether the work is finished together with an advance-time bean so the view can
         * update after a work step.
         */
        void updateAfterWork(boolean isFinish, AdvanceTimeBean advanceTime);

        void changeServiceName(List<String> nameList);

        void jumpComplete();
    }
}
