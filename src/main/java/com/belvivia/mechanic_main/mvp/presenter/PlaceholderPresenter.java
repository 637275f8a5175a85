/*
 * Declares a presenter bound to ServiceView that adds nothing beyond its base class.
 */
package com.belvivia.mechanic_main.mvp.presenter;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_main.mvp.contract.ServiceView;

public class PlaceholderPresenter extends X3BasePresenter<ServiceView> {

}
