/*
 * Declares a view for search results and lists. The car and customer search callbacks each pass
 * the search term (regno or phone) back with the result bean, while the others deliver
 * SaveTodoBean entries, owner mobiles with a separate count, and a refresh signal.
 */
package com.belvivia.mechanic_main.mvp.crm;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.CrmCarSearchBean;
import com.belvivia.mechanic_base.bean.main.CrmCustomSearchBean;
import com.belvivia.mechanic_base.bean.task.SaveTodoBean;

import java.util.List;

public interface CrmContract {
    interface CrmView extends X3IBaseView {
        void showCarSearchResult(CrmCarSearchBean bean, String regno);

        void showTodoList(List<SaveTodoBean> list);

        void showCustomSearchResult(CrmCustomSearchBean bean, String phone);

        void showOwnerMobiles(List<CrmCustomSearchBean.CarOwnerUserMobile> list, int mobileCount);

        void onRefresh();
    }

}
