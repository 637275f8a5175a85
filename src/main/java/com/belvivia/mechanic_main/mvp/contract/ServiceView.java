/*
 * Declares no members of its own, so implementing it means implementing only X3IBaseView.
 */
package com.belvivia.mechanic_main.mvp.contract;

import com.belvivia.mechanic_base.base.X3IBaseView;

public interface ServiceView extends X3IBaseView {
}
