/*
 * View contract for a service list: the view supplies the service id, receives loaded
 * AloneServiceListBean items with an isAdd flag, and is told when refreshing ends.
 */
package com.belvivia.mechanic_alone.mvp.service.contract;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;

import java.util.List;

/**
 * <p>描述：保养服务单契约管理</p>
 */
public interface ServiceListContract {

    interface ServiceListView extends X3IBaseView {

        /**
         * 此页面的参数
         *
         * @return
         */
        long getServiceId();

        /**
         * 加载完成后，显示数据
         *
         * @param list
         */
        void showServiceListState(List<AloneServiceListBean> list,boolean isAdd);

        /**
         * 完成刷新
         */
        void finishRefresh();

    }
}
