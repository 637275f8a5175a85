/*
 * Declares a view that shows loading, toasts and area lists. It exposes getters for region code,
 * area name and phone number, and offers a loadAreas action.
 */
package com.belvivia.mechanic_main.mvp.region;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.login.AreaBean;

import java.util.List;

public interface RegionContract {
    interface View2 extends X3IBaseView {
        void showLoading2();
        void showToast2(String message);
        void showAreas(List<AreaBean> areas);
        String getRegionCode();
        String getAreaName();
        void loadAreas();
        String getPhoneNumber();

    }
}
