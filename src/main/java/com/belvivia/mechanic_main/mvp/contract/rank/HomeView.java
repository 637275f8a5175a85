/*
 * Declares no members of its own, so implementing it means implementing only X3IBaseView.
 */
package com.belvivia.mechanic_main.mvp.contract.rank;

import com.belvivia.mechanic_base.base.X3IBaseView;

public interface HomeView extends X3IBaseView {
}
