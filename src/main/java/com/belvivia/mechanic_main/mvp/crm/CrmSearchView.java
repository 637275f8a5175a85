/*
 * Adds no methods, so implementers carry only the X3IBaseView contract.
 */
package com.belvivia.mechanic_main.mvp.crm;

import com.belvivia.mechanic_base.base.X3IBaseView;

public interface CrmSearchView extends X3IBaseView {
}
