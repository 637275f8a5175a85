/*
 * Looks up, replaces and removes service beans in caller-owned lists by a serial string. It has
 * two parallel sets of three methods: one keyed on AloneServiceListBean.getTouchServiceSn() and
 * one on the public serviceBaseSn field of NewServiceHeaderBean.AlreadyInPlanListBean. The replace
 * and delete methods change the given list in place and return that same list, so the list must be
 * mutable. Each method returns early when X3StringUtils.isListEmpty reports the list empty.
 */
package com.belvivia.mechanic_base.utils;

import com.belvivia.mechanic_base.bean.alone.NewServiceHeaderBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;

import java.util.Iterator;
import java.util.List;

public class X3AloneServiceSearchUtils {

    /**
     * Returns the first bean whose serial equals touchSerSn, or null when none matches. Null
     * elements are skipped, but touchSerSn itself must be non-null once a non-null element is
     * reached.
     */
    public static AloneServiceListBean searchAloneServiceBean(List<AloneServiceListBean> list, String touchSerSn) {
        if (X3StringUtils.isListEmpty(list)) {
            return null;
        }
        AloneServiceListBean aloneServiceListBean = null;
        for (int i = 0; i < list.size(); i++) {
            AloneServiceListBean bean = list.get(i);
            if (bean != null) {
                if (touchSerSn.equals(bean.getTouchServiceSn())) {
                    aloneServiceListBean = bean;
                    break;
                }
            }
        }
        return aloneServiceListBean;
    }

    public static List<AloneServiceListBean> replaceAloneServiceBean(List<AloneServiceListBean> list, String touchSerSn, AloneServiceListBean listBean) {
        if (X3StringUtils.isListEmpty(list)) {
            return list;
        }
        for (int i = 0; i < list.size(); i++) {
            // Only the first match is swapped, and removing then inserting at i keeps its
            // position: for [A, B, C] with B matching at 1, remove gives [A, C] and add(1, X)
            // gives [A, X, C]. Elements before the match, and their serials, must be non-null.
            if (list.get(i).getTouchServiceSn().equals(touchSerSn)) {
                list.remove(i);
                list.add(i, listBean);
                break;
            }
        }
        return list;
    }

    public static List<AloneServiceListBean> deleteAloneServiceBean(List<AloneServiceListBean> list, String touchSerSn) {
        if (X3StringUtils.isListEmpty(list)) {
            return list;
        }
        // The iterator's remove drops matches during the walk without a
        // ConcurrentModificationException; unlike replace, this removes every match, not just the
        // first.
        Iterator<AloneServiceListBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getTouchServiceSn().equals(touchSerSn)) {
                iterator.remove();
            }
        }
        return list;
    }

    public static NewServiceHeaderBean.AlreadyInPlanListBean searchNewAloneServiceBean(List<NewServiceHeaderBean.AlreadyInPlanListBean> list, String touchSerSn) {
        if (X3StringUtils.isListEmpty(list)) {
            return null;
        }
        NewServiceHeaderBean.AlreadyInPlanListBean aloneServiceListBean = null;
        for (int i = 0; i < list.size(); i++) {
            NewServiceHeaderBean.AlreadyInPlanListBean bean = list.get(i);
            if (bean != null) {
                // Same first-match search as above, compared on the serviceBaseSn field.
                if (touchSerSn.equals(bean.serviceBaseSn)) {
                    aloneServiceListBean = bean;
                    break;
                }
            }
        }
        return aloneServiceListBean;
    }

    public static List<NewServiceHeaderBean.AlreadyInPlanListBean> replaceNewAloneServiceBean(List<NewServiceHeaderBean.AlreadyInPlanListBean> list, String touchSerSn, NewServiceHeaderBean.AlreadyInPlanListBean listBean) {
        if (X3StringUtils.isListEmpty(list)) {
            return list;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).serviceBaseSn.equals(touchSerSn)) {
                list.remove(i);
                list.add(i, listBean);
                break;
            }
        }
        return list;
    }

    public static List<NewServiceHeaderBean.AlreadyInPlanListBean> deleteNewAloneServiceBean(List<NewServiceHeaderBean.AlreadyInPlanListBean> list, String touchSerSn) {
        if (X3StringUtils.isListEmpty(list)) {
            return list;
        }
        Iterator<NewServiceHeaderBean.AlreadyInPlanListBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            // As in the first delete, every element whose serviceBaseSn matches is removed.
            if (iterator.next().serviceBaseSn.equals(touchSerSn)) {
                iterator.remove();
            }
        }
        return list;
    }
}
