/*
 * Declares a view that receives three separate lists through its own callbacks: ReceiveListBean
 * entries, HomeColorBean entries and plain String names.
 */
package com.belvivia.mechanic_main.mvp.contract.record;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.HomeColorBean;
import com.belvivia.mechanic_base.bean.record.ReceiveListBean;

import java.util.List;

public interface ReceiveContract {
    interface ReceiveView extends X3IBaseView {

        void showReceiveList(List<ReceiveListBean> list);

        void showColorList(List<HomeColorBean> colorBeans);

        void showReceiveNames(List<String> names);
    }
}
