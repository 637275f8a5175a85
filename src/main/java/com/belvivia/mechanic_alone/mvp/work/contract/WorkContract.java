/*
 * View contract for a work order screen. The presenter reads the work id and worker id from the
 * view, then pushes back header, scheduling, live room, car picture, car info, receipt, note,
 * deadline, completion, video and unfinished-item data through the show methods. Outcome callbacks
 * report saves, cancellations and forced completion. showEmpty, showProgress and showRetry switch
 * the page between its empty, loading and retry states.
 */
package com.belvivia.mechanic_alone.mvp.work.contract;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.AloneTitleBean;
import com.belvivia.mechanic_base.bean.alone.UnCompleteBean;
import com.belvivia.mechanic_base.bean.common.UploadVideoBean;
import com.belvivia.mechanic_base.bean.create.ServiceInfoBean;
import com.belvivia.mechanic_base.bean.live.FetchLiveBean;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.bean.main.UpadateReceBean;
import com.belvivia.mechanic_base.bean.maintain.AdvanceTimeBean;
import com.belvivia.mechanic_base.bean.maintain.CancelWorkBean;
import com.belvivia.mechanic_base.bean.maintain.WorkBaseHeaderBean;

import java.util.List;

/**
 * <p>描述：保养服务单契约管理</p>
 */
public interface WorkContract {

    /**
     * Extends X3IBaseView, so an implementation must also meet that base view contract in addition
     * to these work-order methods.
     */
    interface WorkView extends X3IBaseView {

        /**
         * 此页面的参数
         *
         * @return
         */
        long getWorkId();

        /**
         * 此页面的参数（工匠id)
         *
         * @return
         */
        long getWorkerId();

        /**
         * 返回处理信息
         */
        void showWorkHeader(WorkBaseHeaderBean bean);

        /**
         * 日期选择相关数据
         *
         * @param workBaseBean
         */
        void showWorkBase(ServiceInfoBean.WorkBaseBean workBaseBean);

        /**
         * 关联直播间
         *
         * @param fetchLiveBean
         */
        void showLiveInfo(FetchLiveBean fetchLiveBean);

        /**
         * 车辆图，二维码路径
         *
         * @param carPicAndColorBean
         */
        void showCarPicAndColor(CarPicAndColorBean carPicAndColorBean);

        /**
         * 顶部车信息
         *
         * @param bean
         */
        void showHomeCar(HomeMainCarBean bean, boolean isNeed);

        /**
         * 更新提车时间
         *
         * @param bean
         */
        void showUpdateReceipt(UpadateReceBean bean);

        /**
         * 更新备注信息
         *
         * @param s
         */
        void showWorkNote(String s);

        /**
         * 提前时间
         *
         * @param data
         */
        void showAdvanceTime(AdvanceTimeBean data);

        /**
         * 显示标题数据
         *
         * @param data
         */
        void showTitles(List<AloneTitleBean> data);

        /**
         * 设置提交按钮
         *
         * @param setSubmitEnabled
         */
        void setSubmitEnabled(boolean setSubmitEnabled);

        /**
         * 保存成功
         */
        void onSaveSuccess();

        /**
         * 展示处理时间
         *
         * @param data
         */
        void showDeadline(long data);

        /**
         * Receives a single time value as a long, separate from the deadline and completion time
         * pushed through showDeadline and showCompleteTime.
         */
        void showWorkTime(long time);

        /**
         * 展示警告
         *
         * @param data
         */
        void showWarning(String data);

        /**
         * 检索取消施工单原因列表
         *
         * @param data
         */
        void showCancelReasons(List<CancelWorkBean> data);

        /**
         * 取消施工单成功
         */
        void onCancelSuccess();

        /**
         * The work order was completed by force from the overdue notice.
         */
        void onForceCompleteSuccess();

        /**
         * 完成时间
         *
         * @param date
         */
        void showCompleteTime(long date);

        /**
         * 展示视频列表
         *
         * @param list
         */
        void showVideos(List<UploadVideoBean> list);

        /**
         * 停止加载动画
         */
        void stopLoadingAnim();

        /**
         * Receives the list of UnCompleteBean entries to display; the contract sets no rule for an
         * empty list.
         */
        void showUnCompleteItems(List<UnCompleteBean> list);

        /**
         * 显示空页面
         */
        void showEmpty();

        /**
         * 显示进度中页面
         */
        void showProgress();

        /**
         * Takes no data; the implementation decides which input fields it resets.
         */
        void clearInput();

        /**
         * 显示加载重试页面
         */
        void showRetry();
    }
}
