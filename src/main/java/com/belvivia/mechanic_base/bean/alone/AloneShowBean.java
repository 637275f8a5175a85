/*
 * Gathers the parts of one shown section: text lines, point layouts, choice and shape maps keyed
 * by Integer, save flags, and the hide and car helpers, all as public fields that stay null until
 * assigned.
 */
package com.belvivia.mechanic_base.bean.alone;

import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class AloneShowBean {
    public List<String> contentList;
    public List<LinearLayout> pointList;
    public ArrayMap<Integer, AloneChoiceBean> choiceMap;
    public ArrayMap<Integer, View> shapeMap;
    public List<Boolean> saveList;
    public AloneHideBean hideBean;
    public AloneCarBean carBean;

}
