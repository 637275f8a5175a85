/*
 * Declares a view with one callback that receives a UseAppBean to display.
 */
package com.belvivia.mechanic_main.mvp.contract.rank;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.UseAppBean;

public interface HomeAppContract {
    interface View2 extends X3IBaseView {
        void showAppUsage(UseAppBean usage);
    }
}
