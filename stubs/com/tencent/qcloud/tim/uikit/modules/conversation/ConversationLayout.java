// Stand-in for Tencent TUIKit (the IM UI kit, a source module never published; customised by the app),
// over the in-process IM SDK stand-in (com.tencent.imsdk): a title bar (id conversation_title)
// over the conversation list; initAdapter() loads the list and it reloads when conversations change.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvivia.mechanic_main.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public class ConversationLayout extends LinearLayout {

    public interface IOnShowConversation {
        void iOnShowConversationNum(int num);
    }

    private TitleBarLayout mTitleBarLayout;
    private ConversationListLayout mConversationList;
    private IOnShowConversation mOnShowConversation;
    private final Runnable mReload = this::initAdapter;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBarLayout = new TitleBarLayout(context);
        mTitleBarLayout.setId(R.id.conversation_title);
        addView(mTitleBarLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mConversationList = new ConversationListLayout(context);
        addView(mConversationList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Only clears the title in this stub, unlike TUIKit's initDefault, which also sets up the list
     * and loads the conversations; here the list fills only through initAdapter or the change
     * watcher.
     */
    public void initDefault() {
        mTitleBarLayout.setTitle("");
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBarLayout;
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    public void setiOnShowConversation(IOnShowConversation onShowConversation) {
        mOnShowConversation = onShowConversation;
    }

    /** Loads the conversations into the list and reports how many there are. */
    public void initAdapter() {
        List<ConversationInfo> list = ConversationManagerKit.getInstance().loadConversation();
        mConversationList.setData(list);
        if (mOnShowConversation != null) {
            mOnShowConversation.iOnShowConversationNum(list.size());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ConversationManagerKit.getInstance().addListWatcher(mReload);
    }

    @Override
    protected void onDetachedFromWindow() {
        ConversationManagerKit.getInstance().removeListWatcher(mReload);
        super.onDetachedFromWindow();
    }
}
