/*
 * An abstract adapter base that is also a page-selected listener, so one object serves both roles.
 */
package com.belvivia.mechanic_main.mvp.view.set.utils;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PageAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> implements PageSelectedListener {

}
