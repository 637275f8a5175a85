/*
 * Declares the callbacks through which a presenter reports to a vehicle reception screen. They
 * carry loaded car and service data, an uploaded car picture, a recognized VIN, first detection
 * entries being saved or loaded, car type updates, closing the reception, and a status map.
 */
package com.belvivia.mechanic_base.mvp.receive;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.create.MapReceiveStatusBean;
import com.belvivia.mechanic_base.bean.create.ServiceInfoBean;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.bean.main.DetectionNewBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;

import java.util.List;

public interface ReceiveBaseContract {

    interface View extends X3IBaseView {


        void getReceiveBase(HomeMainCarBean mainCarBean);


        //上传车固定图片成功
        void uploadCarPicSuccess(CarPicAndColorBean carPicAndColorBean);

        void getVin(String vin);


        void getReceiveSuccess(ServiceInfoBean data);


        void saveDetectionFirstInfoSuccess();

        void getDetectionFirstInfoSuccess(List<DetectionNewBean> data);

        /**
         * The car type update pair carries no data, so the view must keep whatever it needs to
         * react to either outcome.
         */
        void updateCarTypeSuccess();

        void updateCarTypeFail();

        void closeReceiveBaseSuccess();

        void getReceiveStatusListSuccess(MapReceiveStatusBean data);
    }


}
