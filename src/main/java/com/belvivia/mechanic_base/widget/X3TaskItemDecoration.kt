/*
 * Draws grey section headers for a RecyclerView whose adapter is an X3HomeTaskAdapter, and keeps
 * the current section's header pinned at the top of the list. getItemOffsets pushes each
 * group-head item down by headHeight, onDraw paints a bar with the group name in that gap, and
 * onDrawOver paints the pinned bar, shrinking it as the next group head scrolls up. When the
 * adapter reports a group as complete, a blue label and an expand or collapse bitmap are drawn at
 * the right edge. Both draw callbacks register this object as a touch listener, so presses on that
 * right-hand area flip the adapter's expand state.
 */
package com.belvivia.mechanic_base.widget

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvivia.mechanic_base.R
import com.belvivia.mechanic_base.adapter.common.X3HomeTaskAdapter
import com.belvivia.mechanic_base.navigation.AppManager
import kotlin.math.min

/**
 * One instance is both the decoration and the touch listener, so the listener part only works once
 * the decoration has drawn at least once.
 */
class X3TaskItemDecoration : RecyclerView.ItemDecoration(), RecyclerView.OnItemTouchListener {
    /**
     * Set only by onDraw and onDrawOver; onTouchEvent reads the adapter through it rather than
     * through its own rv argument.
     */
    private var rlv_parent: RecyclerView? = null
    /**
     * Height of the pinned bar, and also the vertical touch band that onInterceptTouchEvent tests
     * when no addIndex view is found.
     */
    private var topHeight = dp2px(34) // 悬停头高度
    private val topPaint = Paint() // 悬停头背景画笔
    private val topTextPaint = Paint() // 悬停头文字画笔
    private var topTextSize = dp2px(14) // 顶部\头文本大小
    private var topTextPadding = dp2px(20) // 顶部\文本内左偏移
    /**
     * Reused by every getTextBounds call on the pinned text, so no Rect is allocated per frame.
     */
    private val topTextRect = Rect() // 每个tag的矩形框


    /**
     * Must match the gap reserved in getItemOffsets, because onDraw paints exactly this height
     * above each group-head view.
     */
    private var headHeight = dp2px(34) // 头高度
    private val headPaint = Paint() // 头背景画笔
    private val headTextPaint = Paint() // 头文字画笔
    private var headTextSize = dp2px(14) // 头文本大小
    /**
     * Also part of the right-edge touch strip, so changing it moves both the drawn label and the
     * hit area.
     */
    var headTextPadding = dp2px(20) // 文本内左偏移
    /**
     * Shared by the header text and the complete label; the touch tests read its width, which is
     * whatever text was measured last.
     */
    private val headTextRect = Rect() // 每个tag的矩形框

    /**
     * Drawn when the adapter is not expanded; collaseBitmap is drawn when it is.
     */
    private var expandBitmap: Bitmap? = null
    private var collaseBitmap: Bitmap? = null

    /**
     * Only shape and antialiasing are fixed here; head colours are set again during drawing
     * because the complete label turns headTextPaint blue.
     */
    init {
        topPaint.also {
            it.isAntiAlias = true
            it.strokeWidth = 5f
            it.style = Paint.Style.FILL
        }
        topTextPaint.also {
            it.color = Color.parseColor("#707380")
            it.style = Paint.Style.FILL
            it.isAntiAlias = true
            it.textSize = topTextSize.toFloat()
        }
        headPaint.also {
            it.isAntiAlias = true
            it.strokeWidth = 5f
            it.style = Paint.Style.FILL
        }
        headTextPaint.also {
            it.color = Color.parseColor("#707380")
            it.style = Paint.Style.FILL
            it.isAntiAlias = true
            it.textSize = headTextSize.toFloat()
        }
        // decodeResource can return null, so both bitmaps stay nullable and are drawn through
        // ?.let.
        expandBitmap =
            BitmapFactory.decodeResource(AppManager.getInstance().application.resources, R.mipmap.x3_task_show)
        collaseBitmap =
            BitmapFactory.decodeResource(AppManager.getInstance().application.resources, R.mipmap.x3_task_gone)
    }

    /**
     * Runs beneath the items and fills the gaps getItemOffsets reserved above each group head.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        rlv_parent = parent
        // Removing before adding keeps a single registration even though this runs on every frame.
        parent.removeOnItemTouchListener(this@X3TaskItemDecoration)
        parent.addOnItemTouchListener(this@X3TaskItemDecoration)
        if (parent.adapter is X3HomeTaskAdapter) {
            val adapter = parent.adapter as X3HomeTaskAdapter
            val count = parent.childCount
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            for (i in 0 until count) {
                val view = parent.getChildAt(i)
                val index = parent.getChildAdapterPosition(view)
                // A head whose band would rise above the top padding is skipped: with paddingTop 0
                // and headHeight 102 px, a view at top 90 gives -12 and is not drawn, leaving that
                // spot to the pinned bar.
                if (view.top - headHeight >= parent.paddingTop) {
                    if (adapter.isGroupHead(index)) {
                        val name = adapter.getGroupName(index)
                        //绘制背景
                        headPaint.color = Color.parseColor("#F5F5F7")
                        c.drawRect(
                            Rect(left, view.top - headHeight, right, view.top),
                            headPaint
                        )
                        // Resets the colour that a previous complete label set to blue; the
                        // baseline sits (headHeight - text height) / 2 above view.top, moved up 2
                        // dp more.
                        headTextPaint.color = Color.parseColor("#707380")
                        //获取文本高和宽
                        headTextPaint.getTextBounds(name, 0, name.length, headTextRect)
                        //绘制文字
                        c.drawText(
                            name,
                            headTextPadding + left.toFloat(),
                            (view.top - (headHeight - headTextRect.height()) / 2 - dp2px(2)).toFloat(),
                            headTextPaint
                        )
                        //绘制收起，展开按钮
                        if (adapter.isComplete(index)){
                            // The label's right end is 13 dp left of the padding line, and the
                            // bitmap's right edge sits on that line.
                            val completeName = adapter.completeName
                            headPaint.color = Color.parseColor("#F5F5F7")
                            headTextPaint.color = Color.parseColor("#0077ff")
                            headTextPaint.getTextBounds(completeName,0,completeName.length,headTextRect)
                            c.drawText(completeName,right - headTextPadding - headTextRect.width() - dp2px(13).toFloat(),(view.top - (headHeight - headTextRect.height()) / 2 - dp2px(1)).toFloat(),headTextPaint)
                            // When expanded the collapse image is shown; otherwise the expand
                            // image.
                            if (adapter.isExpand){
                                collaseBitmap?.let {
                                    c.drawBitmap(
                                        it,
                                        right - headTextPadding - it.width.toFloat(),
                                        (view.top - (headHeight - it.height) / 2 - dp2px(5)).toFloat(),
                                        headPaint
                                    )
                                }

                            }else{
                                expandBitmap?.let {
                                    c.drawBitmap(
                                        it,
                                        right - headTextPadding - it.width.toFloat(),
                                        (view.top - (headHeight - it.height) / 2 - dp2px(5)).toFloat(),
                                        headPaint
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Paints over the items, so the pinned bar covers whatever has scrolled under the top padding.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        rlv_parent = parent
        parent.removeOnItemTouchListener(this@X3TaskItemDecoration)
        parent.addOnItemTouchListener(this@X3TaskItemDecoration)
        if (parent.adapter is X3HomeTaskAdapter) {
            val adapter = parent.adapter as X3HomeTaskAdapter
            val manager = parent.layoutManager
            if (manager is LinearLayoutManager) {
                //第一个可见的位置
                val firstVisiablePosition = manager.findFirstVisibleItemPosition()
                val holder = parent.findViewHolderForAdapterPosition(firstVisiablePosition)
                val holderView = holder?.itemView
                val left = parent.paddingLeft
                var top = parent.paddingTop
                val right = parent.width - parent.paddingRight
                if (holderView != null) {
                    // When the next item starts a group, the bar is cut to min(topHeight, first
                    // view's bottom - paddingTop); with topHeight 102 and bottom 60 at paddingTop
                    // 0, the bar spans 0 to 60 and its text rises 42 px.
                    if (adapter.isGroupHead(firstVisiablePosition + 1)) {
                        //判断吸附区域的bottom和当前吸附区域bottom谁小，
                        val realChildViewBottom = min(topHeight, holderView.bottom - top)
                        //悬浮item需要的是最新滑动的距离，根据最新的RecyclerView的Top确定
                        top += realChildViewBottom
                        val realTopViewRect =
                            Rect(
                                left, parent.paddingTop,
                                right, top
                            )
                        topPaint.color = Color.parseColor("#F5F5F7")
                        c.drawRect(realTopViewRect, topPaint)
                        val tag = adapter.getGroupName(firstVisiablePosition)
                        topTextPaint.getTextBounds(tag, 0, tag.length, topTextRect)
                        val rect = Rect(
                            left, parent.paddingTop,
                            right, top
                        )
                        // The clip stops the text from spilling below the shortened bar; this
                        // branch draws no complete label.
                        c.save()
                        c.clipRect(rect)
                        c.drawText(
                            tag,
                            left + topTextPadding.toFloat(),
                            (top - (topHeight - topTextRect.height()) / 2 - dp2px(2)).toFloat(),
                            topTextPaint
                        )
                        c.restore()
                    } else {
                        // No group head follows, so the bar keeps its full topHeight.
                        val realTopViewRect =
                            Rect(
                                left, parent.paddingTop,
                                right, parent.paddingTop + topHeight
                            )
                        topPaint.color = Color.parseColor("#F5F5F7")
                        c.drawRect(realTopViewRect, topPaint)
                        val tag = adapter.getGroupName(firstVisiablePosition)
                        topTextPaint.getTextBounds(tag, 0, tag.length, topTextRect)
                        c.drawText(
                            tag,
                            left + topTextPadding.toFloat(),
                            (parent.paddingTop + topHeight - (topHeight - topTextRect.height()) / 2 - dp2px(2)).toFloat(),
                            topTextPaint
                        )
                        //绘制收起，展开按钮
                        if (adapter.isComplete(firstVisiablePosition)){
                            // The same label and icon as onDraw, centred within topHeight below
                            // the top padding instead of above a view.
                            val completeName = adapter.completeName
                            headPaint.color = Color.parseColor("#F5F5F7")
                            headTextPaint.color = Color.parseColor("#0077ff")
                            headTextPaint.getTextBounds(completeName,0,completeName.length,headTextRect)
                            c.drawText(completeName,right - headTextPadding - headTextRect.width() - dp2px(13).toFloat(),(parent.paddingTop +topHeight - (topHeight - headTextRect.height()) / 2 - dp2px(1)).toFloat(),headTextPaint)
                            if (adapter.isExpand){
                                collaseBitmap?.let {
                                    c.drawBitmap(
                                        it,
                                        right - headTextPadding - it.width.toFloat(),
                                        (parent.paddingTop + topHeight - (topHeight - it.height) / 2 - dp2px(5)).toFloat(),
                                        headPaint
                                    )
                                }

                            }else{
                                expandBitmap?.let {
                                    c.drawBitmap(
                                        it,
                                        right - headTextPadding - it.width.toFloat(),
                                        (parent.paddingTop + topHeight - (topHeight - it.height) / 2 - dp2px(5)).toFloat(),
                                        headPaint
                                    )
                                }

                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Only group-head positions get an offset; all others keep zero offsets.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.adapter is X3HomeTaskAdapter) {
            val adapter = parent.adapter as X3HomeTaskAdapter
            if (adapter.isGroupHead(parent.getChildAdapterPosition(view))) {
                // Kotlin indexed assignment calls Rect.set(0, headHeight, 0, 0), adding headHeight
                // of space above the item.
                outRect[0, headHeight, 0] = 0
            }
        }
    }

    /**
     * Uses system display metrics instead of a Context and truncates: 34 dp at density 2.75 gives
     * 93.5, stored as 93.
     */
    fun dp2px(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }


    /**
     * Returning true sends the rest of the gesture to onTouchEvent instead of the list.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val mAdapter = rv.adapter as X3HomeTaskAdapter
        val mLayoutManager = rv.layoutManager as LinearLayoutManager
        val current = mLayoutManager.findFirstVisibleItemPosition()
        // While the first visible group is not complete, presses in the pinned-bar band go to the
        // list.
        if (!mAdapter.isComplete(current) && e.y >= 0 && e.y <= topHeight) {
            return false
        }
        // findViewByPosition returns null when that position is not laid out, which picks the
        // branch below.
        val mOverStickyView =
            mLayoutManager.findViewByPosition(mAdapter.addIndex) as View?
        val bottom = mOverStickyView?.bottom
        val nextView =
            mLayoutManager.findViewByPosition(mAdapter.addIndex + 1) as View?
        val allBottom = nextView?.top
        // Horizontally the hit strip runs from width - padding - text width - 13 dp to width; with
        // 1080, 60, 90 and 39 px that is 891 to 1080.
        if (bottom==null) {
            return  e.x >= mAdapter.width - headTextPadding - headTextRect.width() - dp2px(13) &&
                    e.x <= mAdapter.width && e.y >= 0 && e.y <= topHeight
        }else{
            // Vertically it covers the gap between the addIndex view's bottom and the next view's
            // top; if the next view is missing, the upper limit falls back to 0.
            return e.x >= mAdapter.width - headTextPadding - headTextRect.width() - dp2px(13) &&
                    e.x <= mAdapter.width && e.y >= bottom && e.y <= (allBottom ?: 0)
        }
    }

    /**
     * Left empty, so children asking not to be intercepted have no effect on this listener.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    /**
     * Only a down event acts, and only the horizontal strip is checked here; the vertical limits
     * come from onInterceptTouchEvent.
     */
    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN){
            var x = event.x
            val adapter = rlv_parent?.adapter as X3HomeTaskAdapter
            if (x>=(adapter.width - headTextPadding - headTextRect.width() - dp2px(13)) && (x <= adapter.width)){
                // Passing the negated current flag toggles between expanded and collapsed.
                adapter.changeExpand(!adapter.isExpand)
            }
        }
    }
}
