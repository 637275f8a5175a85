/*
 * Presenter bound to CrmSearchView that adds no behaviour to X3BasePresenter.
 */
package com.belvivia.mechanic_main.mvp.crm2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_main.mvp.crm.CrmSearchView;

public class CrmHomePresenter  extends X3BasePresenter<CrmSearchView> {
}
