/*
 * Declares the callbacks a reception-creation screen receives. They cover store car lookups, VIN
 * and plate results, driving licence recognition, car pictures and header uploads, creating or
 * updating the reception base, and the store's full car pool.
 */
package com.belvivia.mechanic_base.mvp.receive;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;
import com.belvivia.mechanic_base.bean.main.CarDriLicBean;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.bean.main.CarPoolMainBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.bean.main.UpadateReceBean;
import com.belvivia.mechanic_base.bean.main.ValidCarBean;

import java.util.List;

public interface ReceiveContract {
    interface View extends X3IBaseView {

        void getStoreCarNumReceiveSuccess(List<LiveSelectCarBean> liveSelectCarBean);

        /**
         * Paired with getVinFail, which carries a text message instead of a VIN, so the view can
         * show either outcome.
         */
        void getVin(String vin);

        void getVinFail(String information);

        void getCarNum(String carNumber);

        void getCarInfo(ValidCarBean carInfo);

        void getReceiveBase(HomeMainCarBean mainCarBean);


        //上传车固定图片成功
        void uploadCarPicSuccess(CarPicAndColorBean carPicAndColorBean);

        //返回行驶证识别的车牌号
        void onGetDriLicNum(CarDriLicBean licNum);

        void uploadHeaderSuccess();

        /**
         * On success the view receives the new car's numeric id together with a string number.
         */
        void createReceiveSuccess(long carId, String number);

        /**
         * Success returns a result bean; the failure counterpart below carries no details.
         */
        void updateReceiveBaseSuccess(UpadateReceBean bean);

        void updateReceiveBaseFailed();

        void listStoreAllCarSuccess(CarPoolMainBean mData);
    }
}
