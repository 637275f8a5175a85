/*
 * Holds a list view, its choice adapter and a long index, kept together as values in
 * AloneShowBean's choiceMap.
 */
package com.belvivia.mechanic_base.bean.alone;

import android.widget.ListView;

import com.belvivia.mechanic_base.adapter.alone.X3AloneChoiceAdapter;

public class AloneChoiceBean {
    private ListView listView;
    private X3AloneChoiceAdapter aloneChoiceAdapter;
    /**
     * Package-private, so same-package code can read it directly as well as through getIndex.
     */
    long  index;

    /**
     * All three values are stored as given, with no null checks.
     */
    public AloneChoiceBean(ListView listView, X3AloneChoiceAdapter aloneChoiceAdapter, long index) {
        this.listView = listView;
        this.aloneChoiceAdapter = aloneChoiceAdapter;
        this.index = index;
    }

    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public X3AloneChoiceAdapter getAloneChoiceAdapter() {
        return aloneChoiceAdapter;
    }

    public void setAloneChoiceAdapter(X3AloneChoiceAdapter aloneChoiceAdapter) {
        this.aloneChoiceAdapter = aloneChoiceAdapter;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }
}
