/*
 * Process-wide Observable that broadcasts a PlanListBean to its registered observers; getInstance
 * creates the single instance lazily under a class lock.
 */
package com.belvivia.mechanic_base.utils;

import com.belvivia.mechanic_base.bean.plan.PlanListBean;

import java.util.Observable;

public class X3HomeQuickObservable extends Observable {
    private static X3HomeQuickObservable quickObservable;

    public static X3HomeQuickObservable getInstance() {
        if (quickObservable == null) {
            synchronized (X3HomeQuickObservable.class) {
                if (quickObservable == null) {
                    quickObservable = new X3HomeQuickObservable();
                }
            }
        }
        return quickObservable;
    }

    public void changeQuickName(PlanListBean planListBean) {
        // notifyObservers does nothing unless setChanged is called first; it then calls each
        // observer's update on this thread and clears the flag.
        setChanged();
        notifyObservers(planListBean);
    }
}
