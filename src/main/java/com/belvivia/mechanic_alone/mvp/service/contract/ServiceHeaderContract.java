/*
 * View contract for a service-order header screen: the presenter reads the service id from the
 * view and pushes back header categories, service items, the selected service list and service
 * list items.
 */
package com.belvivia.mechanic_alone.mvp.service.contract;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.ServiceHeaderBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;

import java.util.List;

/**
 * <p>描述：保养服务单契约管理</p>
 */
public interface ServiceHeaderContract {

    interface ServiceHeaderView extends X3IBaseView {

        /**
         * 此页面的参数，零售社保养服务单Id
         *
         * @return
         */
        long getServiceId();

        void showServiceHeaders(List<ServiceHeaderBean> headers,boolean fromCreate);

        /**
         * Despite its parameter name, this receives service entities rather than headers.
         */
        void showServiceItems(List<ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean> headers);

        void showSelectedServiceList(List<AloneServiceListBean> headers,boolean fromCreate);

        void showServiceListItems(List<AloneServiceListBean> dataList);
    }
}
