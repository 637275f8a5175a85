/*
 * Draws grouped-list decorations for a RecyclerView whose adapter is X3SelectStyleAdapter: a
 * header band above each item the adapter reports as a group head, plus a header pinned to the top
 * of the list for the first visible item's group. getItemOffsets reserves headHeight pixels above
 * each group-head item. onDraw then paints a band into that gap before the items are drawn, and
 * onDrawOver paints the pinned band after them so it covers them. Each band has a grey gradient
 * fill, a short blue vertical stroke that fades out and the group name. Both bands share Paint
 * objects whose shaders are replaced on every draw.
 */
package com.belvivia.mechanic_base.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvivia.mechanic_base.adapter.common.X3SelectStyleAdapter

/**
 * Every size field is converted to pixels once, at construction, through dp2px. At a density of
 * 3.0, the 32dp band heights become 96px.
 */
class X3StyleItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Height of the pinned top band. onDrawOver shrinks it when the next group's head is arriving.
     */
    private var topHeight = dp2px(32)
    private val topPaint = Paint() // 绘制矩形
    private val topTextPaint = Paint() // 绘制分组名
    private var topTextSize = dp2px(16)
    /**
     * Horizontal inset of the group name from the left padding. At 34dp it clears the stroke drawn
     * at linePadding (20dp).
     */
    private var topTextPadding = dp2px(34)
    private val topTextRect = Rect()

    /**
     * Height of the gap reserved above each group-head item, and of the band drawn in it.
     */
    private var headHeight = dp2px(32)
    private val headPaint = Paint()
    private val headTextPaint = Paint() // 绘制分组名
    private var headTextSize = dp2px(16)
    private var headTextPadding = dp2px(34)
    private var linePadding = dp2px(20)
    /**
     * The stroke starts and ends this far inside the band. In a 32dp band the stroke is 32 - 2*10
     * = 12dp long.
     */
    private var lineTopPadding = dp2px(10)
    private val headTextRect = Rect()


    /**
     * Paint for the vertical accent stroke, shared by the in-list headers and the pinned header.
     */
    private val mPaint = Paint()


    init {
        topPaint.isAntiAlias = true
        topPaint.strokeWidth = 5f
        topPaint.style = Paint.Style.FILL
        topTextPaint.color = Color.parseColor("#333333")
        topTextPaint.style = Paint.Style.FILL
        topTextPaint.isAntiAlias = true
        topTextPaint.textSize = topTextSize.toFloat()


        headPaint.isAntiAlias = true
        headPaint.strokeWidth = 5f
        headPaint.style = Paint.Style.FILL
        headTextPaint.color = Color.parseColor("#333333")
        headTextPaint.style = Paint.Style.FILL
        headTextPaint.isAntiAlias = true
        headTextPaint.textSize = headTextSize.toFloat()

        mPaint.isAntiAlias = true
        // A 4dp stroke with round caps, so the ends of the stroke extend about 2dp beyond its
        // endpoints.
        mPaint.strokeWidth = dp2px(4).toFloat()
        mPaint.strokeCap = Paint.Cap.ROUND

    }


    /**
     * 绘制间隔布局
     * @param c
     * @param parent
     * @param state
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // onDraw runs before the children are drawn, so the band sits in the empty gap made by
        // getItemOffsets, not on top of the item.
        super.onDraw(c, parent, state)
        if (parent.adapter is X3SelectStyleAdapter) {
            val adapter = parent.adapter as X3SelectStyleAdapter
            val childCount = parent.childCount
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            for (i in 0 until childCount) {
                val childView = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(childView)
                //只有头部区域完整位于顶部内边距以下时才绘制分组头
                if (childView.top - headHeight >= parent.paddingTop) {
                    if (adapter.isGroupHead(position)) {
                        // A new gradient is built for each header, because its coordinates follow
                        // the child's current top.
                        val groupName = adapter.getGroupName(position)
                        //用其左上角和右下角确定一个矩形
                        val linearGradient = LinearGradient(
                            left * 1f,
                            ((childView.top - headHeight) * 1f),
                            right * 1f,
                            (childView.top) * 1f,
                            intArrayOf(
                                Color.parseColor("#F5F5F7"),
                                Color.parseColor("#FFFFFF")
                            ),
                            floatArrayOf(0f, 0.4f),
                            Shader.TileMode.CLAMP
                        )
                        // The fill runs diagonally from the gap's top-left corner to its
                        // bottom-right corner. It goes from grey to white over the first 40% and
                        // CLAMP keeps it white after that.
                        headPaint.setShader(linearGradient)

                        val rect = Rect(
                            left,
                            childView.top - headHeight,
                            right,
                            childView.top
                        )
                        c.drawRect(
                            rect,
                            headPaint
                        )
                        // The colour value 0 is fully transparent, so the stroke fades from blue
                        // at its top to nothing at its bottom.
                        val lineLinearGradient = LinearGradient(
                            (left + linePadding) * 1f,
                            (childView.top - headHeight + lineTopPadding) * 1f,
                            (left + linePadding) * 1f,
                            (childView.top - lineTopPadding) * 1f,
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        mPaint.setShader(lineLinearGradient)
                        c.drawLine(
                            (left + linePadding) * 1f,
                            (childView.top - headHeight + lineTopPadding) * 1f,
                            (left + linePadding) * 1f,
                            (childView.top - lineTopPadding) * 1f,
                            mPaint
                        )
                        // Fills headTextRect with the text's bounds. Only its height is used, to
                        // centre the name vertically.
                        headTextPaint.getTextBounds(
                            groupName, 0, groupName.length, headTextRect
                        )//用于获取字体显示的范围大小，然后才好居中显示
                        // Baseline = child top - (headHeight - text height) / 2, using integer
                        // division. With headHeight 96 and a text height of 40, the baseline is
                        // 28px above the child's top.
                        c.drawText(
                            groupName,
                            (left + headTextPadding) * 1f,
                            (childView.top - (headHeight - headTextRect.height()) / 2) * 1f,
                            headTextPaint
                        )
                    }
                }
            }
        }
    }

    /**
     * top部分
     * @param c
     * @param parent
     * @param state
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // onDrawOver runs after the children are drawn, so the pinned band is painted over any
        // item scrolled beneath it.
        super.onDrawOver(c, parent, state)
        if (parent.adapter is X3SelectStyleAdapter) {
            val adapter = parent.adapter as X3SelectStyleAdapter
            val layoutManager = parent.getLayoutManager()
            if (layoutManager is LinearLayoutManager) {
                // If no view holder is found at this position, view is null and nothing is pinned.
                val position = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                val view = parent.findViewHolderForAdapterPosition(position)?.itemView
                val left = parent.paddingLeft
                val right = parent.width - parent.paddingRight
                val top = parent.paddingTop
                if (view != null) {
                    //判断是否为分组最后一项
                    if (adapter.isGroupHead(position + 1)) {
                        //当前第一个可见的view是否为最后一个,或者说当前位置的分类比下一个位置的分类不同
                        //确定绘制的区域
                        val bottom = top + Math.min(topHeight, view.getBottom() - top)
                        val rect = Rect(left, top, right, bottom)
                        // Unlike the full-height branch, this gradient fades to transparent, not
                        // white, so past 40% of the diagonal the items underneath show through.
                        val linearGradient = LinearGradient(
                            left * 1f,
                            (top * 1f),
                            right * 1f,
                            (bottom * 1f),
                            intArrayOf(
                                Color.parseColor("#F5F5F7"),
                                0
                            ),
                            floatArrayOf(0f, 0.4f),
                            Shader.TileMode.CLAMP
                        )
                        topPaint.setShader(linearGradient)
                        c.drawRect(rect, topPaint)
                        val groupName =
                            adapter.getGroupName(position)

                        topTextPaint.getTextBounds(
                            groupName, 0, groupName.length, topTextRect
                        ) //用于获取字体显示的范围大小，然后才好居中显示
                        val clipRect =
                            Rect(left, top, right, bottom)
                        // The clip is applied after the fill. It only limits the stroke and the
                        // text, which slide up with bottom and would otherwise draw above the
                        // list's top padding.
                        c.save()
                        c.clipRect(clipRect)

                        // Both stroke endpoints follow the shrunken bottom, so the stroke gets
                        // shorter as the band is pushed away.
                        val lineLinearGradient = LinearGradient(
                            (left + linePadding) * 1f,
                            (top + lineTopPadding) * 1f,
                            (left + linePadding) * 1f,
                            (bottom - lineTopPadding) * 1f,
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        mPaint.setShader(lineLinearGradient)
                        c.drawLine(
                            (left + linePadding) * 1f,
                            (top + lineTopPadding) * 1f,
                            (left + linePadding) * 1f,
                            (bottom - lineTopPadding) * 1f,
                            mPaint
                        )

                        // The baseline is measured from the shrinking bottom, so the name moves up
                        // together with the band.
                        c.drawText(
                            groupName,
                            (left + topTextPadding) * 1f,
                            (bottom - (topHeight - topTextRect.height()) / 2) * 1f,
                            topTextPaint
                        )
                        // Undoes the clip from save(), so later drawing on this canvas is not
                        // limited to the band.
                        c.restore()
                    } else {
                        //确定绘制的区域
                        val rect = Rect(
                            left,
                            top,
                            right,
                            topHeight + top
                        )
                        val linearGradient = LinearGradient(
                            left * 1f,
                            (top * 1f),
                            right * 1f,
                            ((topHeight + top) * 1f),
                            intArrayOf(
                                Color.parseColor("#F5F5F7"),
                                Color.parseColor("#FFFFFF")
                            ),
                            floatArrayOf(0f, 0.4f),
                            Shader.TileMode.CLAMP
                        )
                        topPaint.setShader(linearGradient)
                        c.drawRect(
                            rect,
                            topPaint
                        )

                        val groupName =
                            adapter.getGroupName(position)
                        val lineLinearGradient = LinearGradient(
                            (left + linePadding) * 1f,
                            (top + lineTopPadding) * 1f,
                            (left + linePadding) * 1f,
                            (top + topHeight - lineTopPadding) * 1f,
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        mPaint.setShader(lineLinearGradient)
                        c.drawLine(
                            (left + linePadding) * 1f,
                            (top + lineTopPadding) * 1f,
                            (left + linePadding) * 1f,
                            (top + topHeight - lineTopPadding) * 1f,
                            mPaint
                        )
                        topTextPaint.getTextBounds(
                            groupName, 0, groupName.length, topTextRect
                        )

                        // Same centring as in onDraw, measured from the band's full bottom at top
                        // + topHeight.
                        c.drawText(
                            groupName,
                            (left + topTextPadding) * 1f,
                            (top + topHeight - (topHeight - topTextRect.height()) / 2) * 1f,
                            topTextPaint
                        )
                    }
                }
            }
        }
    }

    /**
     * 偏移
     * @param outRect
     * @param view
     * @param parent
     * @param state
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The default implementation sets all offsets to zero, so items that are not group heads
        // get no extra space.
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.adapter is X3SelectStyleAdapter) {
            val adapter = parent.adapter as X3SelectStyleAdapter
            // Offsets are computed per adapter position, so this gap matches the headers onDraw
            // paints for the same items.
            val position = parent.getChildAdapterPosition(view)
            //在分组头上方留出头部高度
            if (adapter.isGroupHead(position)) { //如果是分组头才执行此处
                val i = headHeight
                // Kotlin's indexed assignment calls outRect.set(0, headHeight, 0, 0). The only
                // offset is above the item, matching the gap that onDraw fills.
                outRect[0, i, 0] = 0
            }
        }
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    fun dp2px(dp: Int): Int {
        // Uses the system display metrics, not a Context, so it can be called during field
        // initialisation. applyDimension multiplies dp by density, and toInt() truncates, so 1.5 x
        // 3dp = 4.5 becomes 4px.
        val scale = Resources.getSystem().getDisplayMetrics()
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), scale)
            .toInt()
    }
}
