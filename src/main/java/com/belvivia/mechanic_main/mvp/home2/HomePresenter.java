/*
 * Binds X3BasePresenter to HomeView and declares no members of its own.
 */
package com.belvivia.mechanic_main.mvp.home2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeView;

public class HomePresenter extends X3BasePresenter<HomeView> {
}
