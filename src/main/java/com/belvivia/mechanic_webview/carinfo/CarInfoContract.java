/*
 * Declares the callbacks CarInfoPresenter calls on its view once a request finishes. Data
 * callbacks receive the decoded response, sometimes with an id or flag the presenter passed
 * through unchanged. The on...Saved, onMsgSent and onReceiveUpdated methods carry no data and
 * report completion only.
 */
package com.belvivia.mechanic_webview.carinfo;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.ground.CarPropertiesBean;
import com.belvivia.mechanic_base.bean.ground.UserCarInfoBean;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.bean.main.GiftBalanceBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;

import java.util.List;

public interface CarInfoContract {
    interface CarInfoView extends X3IBaseView {
        void onOilSaved();

        /**
         * orderCarId is the userId the presenter was asked to load, passed back unchanged.
         */
        void showUserCars(List<UserCarInfoBean> cars, long orderCarId);

        /**
         * clueId is the id sent with the car-properties request.
         */
        void showCarProperties(CarPropertiesBean carPropertiesBean, long clueId);

        void showGiftBalance(GiftBalanceBean balance);

        void showCarNum(String carNumber);

        /**
         * flag, carId and defCarPicId are not sent to the server; the presenter returns them as
         * given, with carId filled from carSeriesId.
         */
        void showCarPicColors(List<CarPicAndColorBean> list, String flag, long carId, long defCarPicId);

        void showHomeCar(HomeMainCarBean homeMainCarBean);

        void showCarPic(CarPicAndColorBean bean);

        void onClueSaved();

        void showVin(String result);

        /**
         * The presenter calls this after file downloads whether they succeeded or failed.
         */
        void onFileSaved();

        void onMsgSent();

        void onReceiveUpdated();
    }
}
