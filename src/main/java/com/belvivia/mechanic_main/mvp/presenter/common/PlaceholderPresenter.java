/*
 * Presenter bound to CommonView that adds nothing to X3BasePresenter.
 */
package com.belvivia.mechanic_main.mvp.presenter.common;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_main.mvp.common.CommonView;

public class PlaceholderPresenter extends X3BasePresenter<CommonView> {
}
