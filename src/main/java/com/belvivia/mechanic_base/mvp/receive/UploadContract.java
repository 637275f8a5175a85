/*
 * Declares an upload screen's callbacks, plus the Context it must supply, for reporting upload and
 * update outcomes.
 */
package com.belvivia.mechanic_base.mvp.receive;

import android.content.Context;

import com.belvivia.mechanic_base.base.X3IBaseView;

public interface UploadContract {

    interface View extends X3IBaseView {
        Context getContext();

        void upLoadSuccess(long carId);

        void upLoadFail();

        void upUpdateSuccess();

        void upUpdateFail(String errorMsg);

    }

}
