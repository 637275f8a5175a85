/*
 * Inflates the hot-comment layout, reads a string list passed under the "datas" argument key,
 * looks up two text views and logs the first comment when the list is not empty; no presenter is
 * created.
 */
package com.belvivia.mechanic_alone.mvp.view.alone.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belvivia.mechanic_alone.R;
import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;

public class HotCommentFragment extends X3BaseFragment {

    TextView tvOne;
    TextView tvTwo;

    @Override
    protected int getLayoutId() {
        return R.layout.x3_alone_hot_comment_fragment;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    ArrayList<String> hotComments;

    @Override
    protected void initView(View mView) {
        // getArguments() is null unless a bundle was set before the fragment was attached, so
        // callers must supply one holding the "datas" list.
        hotComments = getArguments().getStringArrayList("datas");
        tvOne = (TextView)mView.findViewById(R.id.tv_one);
        tvTwo = (TextView)mView.findViewById(R.id.tv_two);

        if (!X3StringUtils.isListEmpty(hotComments)){
            Log.e("alone___", "datas.get(0) = " + hotComments.get(0));
        }
    }
}
