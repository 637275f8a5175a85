/*
 * Declares a single view callback that receives a ChangeVersion bean together with a boolean named
 * networkAccess.
 */
package com.belvivia.mechanic_main.mvp.home;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.verison.ChangeVersion;

public interface ChangeVersionContract {
    interface VersionView extends X3IBaseView {
        void showVersionChange(ChangeVersion bean, boolean networkAccess);

    }
}
