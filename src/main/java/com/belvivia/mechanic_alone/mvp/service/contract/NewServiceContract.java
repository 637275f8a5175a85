/*
 * View contract that receives new-service header data, with a flag for the creation path, and a
 * signal when loading finishes.
 */
package com.belvivia.mechanic_alone.mvp.service.contract;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.NewServiceHeaderBean;

/**
 * <p>描述：零售社保养契约类</p>
 */
public interface NewServiceContract {

    interface NewServiceView extends X3IBaseView {
        void onLoadFinished();

        void showNewServiceHeader(NewServiceHeaderBean headers, boolean fromCreate);
    }
}
