/*
 * Draws grouped section headers for RecyclerView lists backed by five specific adapter types. Each
 * header is a band with a diagonal gradient, a short vertical gradient bar and the group name.
 * getItemOffsets reserves a headHeight gap above every position the adapter reports as a group
 * head, and onDraw paints a header into each such gap that lies below the list's top padding.
 * onDrawOver then paints a sticky header at the top for the first visible item's group, shortening
 * it when the next position starts a new group so the incoming header appears to push it up. The
 * adapter is matched by type in the same fixed if/else order in all three overrides, and any other
 * adapter gets zero offsets and no drawing.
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

import com.belvivia.mechanic_base.adapter.common.X3CarPoolAdapter
import com.belvivia.mechanic_base.adapter.common.X3SelectBrandNewAdapter
import com.belvivia.mechanic_base.adapter.common.X3SelectCarModelAdapter
import com.belvivia.mechanic_base.adapter.common.X3SelectCrmQuestionAdapter
import com.belvivia.mechanic_base.mvp.view.create.fragment.X3AddServiceWorkAdapter

/**
 * All sizes are pixel values computed once at construction from the system display density, and
 * the paint objects are reused across every frame and every adapter branch, with their shaders
 * replaced before each use.
 */
class X3UserItemDecoration : RecyclerView.ItemDecoration() {


    /**
     * 悬停
     */
    private val topHeight = dp2px(32)
    /**
     * Fill paint for the sticky band drawn in onDrawOver; its shader is replaced on every draw, so
     * the gradient set last stays attached between frames.
     */
    private val topPaint = Paint()
    /**
     * Draws the sticky header's group name; its color and size are set in the init block below.
     */
    private val topTextPaint = Paint()
    /**
     * Text size in pixels, e.g. 14 dp at density 3 gives 42 px; dp2px truncates, so 14 dp at
     * density 2.75 (38.5) becomes 38.
     */
    private val topTextSize = dp2px(14)
    /**
     * Horizontal distance from the parent's left padding edge to the start of the sticky name; the
     * X3AddServiceWorkAdapter branch uses dp2px(29) instead.
     */
    private val topTextPadding = dp2px(34)
    /**
     * Scratch rect filled by getTextBounds before each sticky name is drawn; only its height is
     * read, to center the baseline vertically.
     */
    private val topTextRect = Rect()
    /**
     * Runs after the properties above it in declaration order, so topTextSize is already computed
     * when it is read here.
     */
    init {
        topPaint.isAntiAlias = true//防止边缘的锯齿
        topPaint.strokeWidth = 5f
        // FILL makes drawRect paint the whole band rather than only its outline.
        topPaint.style = Paint.Style.FILL
        //绘制字体
        topTextPaint.color = Color.parseColor("#333333")
        topTextPaint.style = Paint.Style.FILL
        topTextPaint.isAntiAlias = true
        // Paint.textSize takes pixels, which is why the dp value was converted first.
        topTextPaint.textSize = topTextSize.toFloat()
    }

    /**
     * Height of the gap reserved above each group-head item by getItemOffsets; onDraw paints the
     * in-list header exactly into this gap, so both must use the same value or the header overlaps
     * the item or leaves a blank strip.
     */
    private val headHeight = dp2px(32)
    /**
     * Fill paint for in-list header bands; each group head in onDraw sets its own gradient on it
     * just before drawRect.
     */
    private val headPaint = Paint()
    /**
     * Draws in-list header names; configured in the same way as topTextPaint.
     */
    private val headTextPaint = Paint()
    private val headTextSize = dp2px(14)
    /**
     * Left offset of in-list header text, measured from the parent's left padding edge.
     */
    private val headTextPadding = dp2px(34)
    /**
     * Horizontal offset of the vertical accent bar from the parent's left padding edge; onDraw and
     * onDrawOver both use it, so the in-list and sticky bars line up.
     */
    private val linePadding =  dp2px(20)
    /**
     * Inset of the accent bar from both the top and the bottom of its band: with a 32 dp band and
     * a 10 dp inset the bar spans the middle 12 dp, before the round caps add half the stroke
     * width at each end.
     */
    private val lineTopPadding =  dp2px(10)
    /**
     * Scratch rect for in-list header text bounds, overwritten on every group-head draw.
     */
    private val  headTextRect = Rect()
    /**
     * Paint for the accent bar, shared by onDraw and onDrawOver; each caller sets a fresh gradient
     * shader on it right before drawLine, so that order has to be kept.
     */
    private val mPaint: Paint

    /**
     * Sets up the in-list header paints, which onDraw reuses for every head it draws in a frame.
     */
    init {
        headPaint.isAntiAlias = true//防止边缘的锯齿
        headPaint.strokeWidth = 5f
        headPaint.style = Paint.Style.FILL
        //绘制字体
        headTextPaint.color = Color.parseColor("#333333")
        headTextPaint.style = Paint.Style.FILL
        headTextPaint.isAntiAlias = true
        headTextPaint.textSize = headTextSize.toFloat()
        // mPaint has no initializer, so this init block has to assign it exactly once or the class
        // does not compile.
        mPaint = Paint()
        mPaint.isAntiAlias = true//防止边缘的锯齿
        // The accent bar is drawn as a line, so its width comes from this 4 dp stroke.
        mPaint.strokeWidth = dp2px(4).toFloat()
        // ROUND caps extend each end of the bar by half the stroke width (2 dp), so the visible
        // bar reaches 2 dp past the end points given to drawLine.
        mPaint.strokeCap = Paint.Cap.ROUND
    }



    /**
     * Paints in-list headers beneath the item views, into the gaps getItemOffsets opens above
     * group-head items. Only children currently attached are visited, so groups that are off
     * screen cost nothing. The five adapter branches repeat the same steps except the last one.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // Only the first matching adapter type draws; a list with any other adapter gets no
        // in-list headers.
        if(parent.adapter is X3SelectBrandNewAdapter) {
            val adapter = parent.getAdapter() as X3SelectBrandNewAdapter
            // getChildCount counts attached child views, not adapter items, so the loop covers
            // only what is laid out on screen.
            val childCount = parent.getChildCount();
            val left: Int = parent.getPaddingLeft()
            // left and right bound every header band to the parent's content area, so horizontal
            // padding is not painted over.
            val right: Int = parent.getWidth() - parent.getPaddingRight()
            for (i in 0 until childCount) {
                val view = parent.getChildAt(i)
                // A child that is being removed can report RecyclerView.NO_POSITION here; what
                // isGroupHead then returns is up to the adapter.
                val position = parent.getChildAdapterPosition(view)
                // Skips a header whose gap would start above the top padding, so an in-list header
                // is never drawn cut off under the padding; the sticky header covers that region.
                // Example: headHeight 96, padding 0 and child top 90 give -6, so this header is
                // skipped.
                if (view.top - headHeight >= parent.getPaddingTop()) {
                    // Only items the adapter marks as group heads get a header; other items have
                    // no gap from getItemOffsets to paint into.
                    if (adapter.isGroupHead(position)) {
                        val groupName: String = adapter.getGroupName(position)
                        // The gradient runs diagonally from the band's top-left to its
                        // bottom-right corner; the second color is reached 40% of the way along
                        // that axis and CLAMP holds it for the rest of the band.
                        headPaint.setShader(LinearGradient(left * 1.0f,
                            (view.top - headHeight) * 1.0f,
                            right * 1.0f,
                            view.top * 1.0f,
                            intArrayOf(
                                Color.parseColor("#F5F5F7"),
                                Color.parseColor("#FFFFFF")
                            ),
                            floatArrayOf(0f, 0.4f),
                            Shader.TileMode.CLAMP))
                        // The band covers exactly the offset gap, from view.top - headHeight down
                        // to view.top.
                        val rect = Rect(left, view.top - headHeight, right, view.top)
                        c.drawRect(rect, headPaint)

                        // A new shader is built per header because gradient coordinates are
                        // absolute canvas positions tied to this child's top; reusing the previous
                        // one would paint the bar with another header's gradient position.
                        val lineGradient = LinearGradient((linePadding + left).toFloat(),
                            (view.top - headHeight + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (view.top - lineTopPadding).toFloat(),
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0x00000000,
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        // Overwrites whatever shader onDrawOver or the previous header left on the
                        // shared mPaint.
                        mPaint.setShader(lineGradient)
                        // The bar is vertical at x = left + linePadding; at density 3 (headHeight
                        // 96, lineTopPadding 30) it runs from view.top - 66 to view.top - 30,
                        // fading from the first color at the upper end to color value 0, which has
                        // zero alpha, at the lower end.
                        c.drawLine(
                            (linePadding + left).toFloat(),
                            (view.top - headHeight + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (view.top - lineTopPadding).toFloat(),
                            mPaint
                        )
                        // Measures the glyph bounds of this particular name, so the vertical
                        // centering below can differ slightly from one name to another.
                        headTextPaint.getTextBounds(groupName, 0, groupName.length, headTextRect)
                        // The y value is the text baseline, placed half the free space above the
                        // band's bottom: headHeight 96 and a bounds height of 40 give view.top -
                        // 28. Integer division drops any half pixel.
                        c.drawText(groupName,
                            (headTextPadding + left).toFloat(),
                            (view.top - (headHeight - headTextRect.height()) / 2).toFloat(),
                            headTextPaint)
                    }
                }
            }
        }else if(parent.adapter is X3SelectCarModelAdapter) {
            // Same drawing as the branch above, driven by X3SelectCarModelAdapter's group heads
            // and names.
            val adapter = parent.getAdapter() as X3SelectCarModelAdapter
            val childCount = parent.getChildCount();
            val left: Int = parent.getPaddingLeft()
            val right: Int = parent.getWidth() - parent.getPaddingRight()
            for (i in 0 until childCount) {
                val view = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(view)
                if (view.top - headHeight >= parent.getPaddingTop()) {
                    if (adapter.isGroupHead(position)) {
                        // getGroupName is only called for positions that passed isGroupHead in
                        // this method.
                        val groupName: String = adapter.getGroupName(position)
                        headPaint.setShader(LinearGradient(left * 1.0f,
                            (view.top - headHeight) * 1.0f,
                            right * 1.0f,
                            view.top * 1.0f,
                            intArrayOf(
                                Color.parseColor("#F5F5F7"),
                                Color.parseColor("#FFFFFF")
                            ),
                            floatArrayOf(0f, 0.4f),
                            Shader.TileMode.CLAMP))
                        val rect = Rect(left, view.top - headHeight, right, view.top)
                        c.drawRect(rect, headPaint)


                        val lineGradient = LinearGradient((linePadding + left).toFloat(),
                            (view.top - headHeight + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (view.top - lineTopPadding).toFloat(),
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0x00000000,
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        mPaint.setShader(lineGradient)
                        c.drawLine(
                            (linePadding + left).toFloat(),
                            (view.top - headHeight + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (view.top - lineTopPadding).toFloat(),
                            mPaint
                        )
                        headTextPaint.getTextBounds(groupName, 0, groupName.length, headTextRect)
                        c.drawText(groupName,
                            (headTextPadding + left).toFloat(),
                            (view.top - (headHeight - headTextRect.height()) / 2).toFloat(),
                            headTextPaint)
                    }
                }
            }
        }else if(parent.adapter is X3SelectCrmQuestionAdapter) {
            // Same steps for X3SelectCrmQuestionAdapter; a change to header geometry has to be
            // made in every branch to keep the lists consistent.
            val adapter = parent.getAdapter() as X3SelectCrmQuestionAdapter
            val childCount = parent.getChildCount();
            val left: Int = parent.getPaddingLeft()
            val right: Int = parent.getWidth() - parent.getPaddingRight()
            for (i in 0 until childCount) {
                val view = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(view)
                if (view.top - headHeight >= parent.getPaddingTop()) {
                    if (adapter.isGroupHead(position)) {
                        val groupName: String = adapter.getGroupName(position)
                        headPaint.setShader(LinearGradient(left * 1.0f,
                            (view.top - headHeight) * 1.0f,
                            right * 1.0f,
                            view.top * 1.0f,
                            intArrayOf(
                                Color.parseColor("#F5F5F7"),
                                Color.parseColor("#FFFFFF")
                            ),
                            floatArrayOf(0f, 0.4f),
                            Shader.TileMode.CLAMP))
                        val rect = Rect(left, view.top - headHeight, right, view.top)
                        c.drawRect(rect, headPaint)


                        val lineGradient = LinearGradient((linePadding + left).toFloat(),
                            (view.top - headHeight + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (view.top - lineTopPadding).toFloat(),
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0x00000000,
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        mPaint.setShader(lineGradient)
                        c.drawLine(
                            (linePadding + left).toFloat(),
                            (view.top - headHeight + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (view.top - lineTopPadding).toFloat(),
                            mPaint
                        )
                        headTextPaint.getTextBounds(groupName, 0, groupName.length, headTextRect)
                        c.drawText(groupName,
                            (headTextPadding + left).toFloat(),
                            (view.top - (headHeight - headTextRect.height()) / 2).toFloat(),
                            headTextPaint)
                    }
                }
            }
        }else if (parent.adapter is X3CarPoolAdapter) {
            // X3CarPoolAdapter branch, laid out the same as the three above.
            val adapter = parent.getAdapter() as X3CarPoolAdapter
            val childCount = parent.getChildCount();
            val left: Int = parent.getPaddingLeft()
            val right: Int = parent.getWidth() - parent.getPaddingRight()
            for (i in 0 until childCount) {
                val view = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(view)
                if (view.top - headHeight >= parent.getPaddingTop()) {
                    if (adapter.isGroupHead(position)) {
                        val groupName: String = adapter.getGroupName(position)
                        headPaint.setShader(LinearGradient(left * 1.0f,
                            (view.top - headHeight) * 1.0f,
                            right * 1.0f,
                            view.top * 1.0f,
                            intArrayOf(
                                Color.parseColor("#F5F5F7"),
                                Color.parseColor("#FFFFFF")
                            ),
                            floatArrayOf(0f, 0.4f),
                            Shader.TileMode.CLAMP))
                        val rect = Rect(left, view.top - headHeight, right, view.top)
                        c.drawRect(rect, headPaint)


                        val lineGradient = LinearGradient((linePadding + left).toFloat(),
                            (view.top - headHeight + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (view.top - lineTopPadding).toFloat(),
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0x00000000,
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        mPaint.setShader(lineGradient)
                        c.drawLine(
                            (linePadding + left).toFloat(),
                            (view.top - headHeight + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (view.top - lineTopPadding).toFloat(),
                            mPaint
                        )
                        headTextPaint.getTextBounds(groupName, 0, groupName.length, headTextRect)
                        c.drawText(groupName,
                            (headTextPadding + left).toFloat(),
                            (view.top - (headHeight - headTextRect.height()) / 2).toFloat(),
                            headTextPaint)
                    }
                }
            }
        }else if(parent.adapter is X3AddServiceWorkAdapter) {
            // For X3AddServiceWorkAdapter the name starts dp2px(29) from the left padding edge
            // instead of headTextPadding.
            val adapter = parent.adapter as X3AddServiceWorkAdapter
            val childCount = parent.childCount
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            for (i in 0 until childCount) {
                val view = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(view)
                // Same top-padding cut-off as the other branches, so a name is only drawn when its
                // whole gap lies below the padding.
                if (view.top - headHeight >= parent.paddingTop) {
                    if (adapter.isGroupHead(position)) {
                        val groupName = adapter.getGroupName(position)
                        headPaint.shader = LinearGradient(
                            left * 1.0f,
                            (view.top - headHeight) * 1.0f,
                            right * 1.0f,
                            view.top * 1.0f,
                            intArrayOf(
                                Color.parseColor("#F5F5F7"),
                                Color.parseColor("#F5F5F7")
                            ),
                            floatArrayOf(0f, 0.4f),
                            Shader.TileMode.CLAMP
                        )
                        val rect = Rect(left, view.top - headHeight, right, view.top)
                        val lineGradient = LinearGradient(
                            (linePadding + left).toFloat(),
                            (view.top - headHeight + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (view.top - lineTopPadding).toFloat(),
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0x00000000
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        headTextPaint.getTextBounds(groupName, 0, groupName.length, headTextRect)
                        // dp2px(29) is computed on every draw rather than kept in a field; the
                        // baseline uses the same centering formula as the other branches.
                        c.drawText(
                            groupName, (dp2px(29) + left).toFloat(),
                            (view.top - (headHeight - headTextRect.height()) / 2).toFloat(),
                            headTextPaint
                        )
                    }
                }
            }
        }
    }

    /**
     * Paints the sticky header after the children, so it lies on top of them. It takes the group
     * of the first visible adapter position and draws either a full topHeight band at the top
     * padding or a shortened band when the next position starts a new group.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Adapter matching follows the same order as in onDraw; other adapters get no sticky
        // header.
        if(parent.adapter is X3SelectBrandNewAdapter) {
            val adapter = parent.getAdapter() as X3SelectBrandNewAdapter
            val layoutManager = parent.getLayoutManager()
            // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, provide
            // findFirstVisibleItemPosition; with any other layout manager nothing is drawn.
            if (layoutManager is LinearLayoutManager) {
                val linearLayoutManager = layoutManager as LinearLayoutManager
                // Returns RecyclerView.NO_POSITION when nothing is visible, for example in an
                // empty list.
                val firstVisibleItemPosition: Int =
                    linearLayoutManager.findFirstVisibleItemPosition()
                // The holder supplies the first visible item's current bottom edge, which sets the
                // push-up height below; if no holder is found, view stays null and nothing is
                // drawn.
                val viewHolder: RecyclerView.ViewHolder? =  parent.findViewHolderForAdapterPosition(firstVisibleItemPosition)
                val view = viewHolder?.itemView

                val left: Int =  parent.getPaddingLeft()
                val right: Int =  parent.getWidth() - parent.getPaddingRight()
                // The sticky band is pinned to the top padding edge, not to y = 0.
                val top: Int =  parent.getPaddingTop()
                if (view != null) {
                    // At the last adapter position this asks about one past the end; what
                    // isGroupHead returns there is up to the adapter.
                    if (adapter.isGroupHead(firstVisibleItemPosition + 1)) { //下一个可见item为组头，悬停头被顶起
                        // bottom is the band's height, not a y coordinate, and it shrinks as the
                        // first item scrolls away. Example: topHeight 96, top 0 and an item bottom
                        // at 50 give a 50 px band; once the item bottom is at 96 or below, the
                        // full 96 px is used.
                        val bottom = Math.min(topHeight, view.bottom - top)
                        var rect = Rect(left, top, right, top + bottom)
                        // Here the gradient ends at color value 0, so the band fades to full
                        // transparency, unlike the opaque two-color gradient of the normal case.
                        topPaint.setShader(
                            LinearGradient(left * 1.0f,top * 1.0f,right * 1.0f,(top + bottom) * 1.0f, intArrayOf(Color.parseColor("#F5F5F7"),
                                0),
                                floatArrayOf(0f, 0.4f),
                                Shader.TileMode.CLAMP
                            )
                        )
                        c.drawRect(rect, topPaint)
                        // The name comes from the first visible position, which in this case is
                        // the last item of the group being pushed out.
                        val groupName = adapter.getGroupName(firstVisibleItemPosition)
                        topTextPaint.getTextBounds(groupName, 0, groupName.length, topTextRect)
                        // save has to be paired with the restore below; without it the clip would
                        // stay on the canvas for whatever is drawn after this decoration.
                        c.save()
                        // Clipping to the shortened band keeps the bar's round caps and any glyph
                        // parts below the band from drawing over the incoming group's in-list
                        // header.
                        c.clipRect(Rect(left, top, right, top + bottom))
                        // The bar is built against the shortened height, so it shrinks with the
                        // band: with bottom 80 and an inset of 30 it spans 20 px.
                        val lineGradient = LinearGradient((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + bottom - lineTopPadding).toFloat(),
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0x00000000,
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        mPaint.setShader(lineGradient)
                        c.drawLine((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + bottom - lineTopPadding).toFloat(),
                            mPaint)
                        // The baseline moves up with the band's bottom: the centering offset is
                        // the same as for a full band but is measured from top + bottom. With a 96
                        // px band, 40 px text and bottom 50 the baseline is at top + 22, so the
                        // name slides out as the band shrinks.
                        c.drawText(
                            groupName, (left + topTextPadding).toFloat(),
                            (top + bottom - (topHeight - topTextRect.height()) / 2).toFloat(),
                            topTextPaint
                        )
                        // Restores the canvas state saved above, dropping the clip.
                        c.restore()
                    } else {
                        //只显示一个普通组头
                        var rect = Rect(left,top,right, top + topHeight)
                        // Normal case: a full topHeight band at the top padding, filled with the
                        // same opaque diagonal gradient as the in-list headers, so it covers the
                        // first item's content beneath it.
                        topPaint.setShader(
                            LinearGradient(
                                left * 1.0f,
                                top * 1.0f,
                                right * 1.0f,
                                (top + topHeight) * 1.0f,
                                intArrayOf(Color.parseColor("#F5F5F7"),Color.parseColor("#FFFFFF")),
                                floatArrayOf(0f, 0.4f),
                                Shader.TileMode.CLAMP)
                        )
                        c.drawRect(rect, topPaint)
                        // getGroupName is called here for whatever position is first visible, not
                        // only group heads, so the adapter has to answer it for every position in
                        // the list.
                        val groupName = adapter.getGroupName(firstVisibleItemPosition)

                        val lineGradient = LinearGradient((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + topHeight - lineTopPadding).toFloat(),
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0x00000000,
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        // No clip is set in this case, because the full band already contains the
                        // bar and its caps.
                        mPaint.setShader(lineGradient)
                        // At density 3 the bar runs from top + 30 to top + 66, plus 6 px round
                        // caps at each end, which still fits inside the 96 px band.
                        c.drawLine((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + topHeight - lineTopPadding).toFloat(),
                            mPaint)
                        topTextPaint.getTextBounds(groupName, 0, groupName.length, topTextRect)
                        // With a full band the baseline is top + topHeight minus half the free
                        // space, e.g. top + 68 for a 96 px band and 40 px text.
                        c.drawText(
                            groupName, (left + topTextPadding).toFloat(),
                            (top + topHeight - (topHeight - topTextRect.height()) / 2).toFloat(),
                            topTextPaint
                        )
                    }
                }
            }
        }else if(parent.adapter is X3SelectCarModelAdapter) {
            // Sticky header for X3SelectCarModelAdapter, with the same two cases as above.
            val adapter = parent.getAdapter() as X3SelectCarModelAdapter
            val layoutManager = parent.getLayoutManager()
            if (layoutManager is LinearLayoutManager) {
                val linearLayoutManager = layoutManager as LinearLayoutManager
                val firstVisibleItemPosition: Int =
                    linearLayoutManager.findFirstVisibleItemPosition()
                val viewHolder: RecyclerView.ViewHolder? =  parent.findViewHolderForAdapterPosition(firstVisibleItemPosition)
                val view = viewHolder?.itemView

                val left: Int =  parent.getPaddingLeft()
                val right: Int =  parent.getWidth() - parent.getPaddingRight()
                val top: Int =  parent.getPaddingTop()

                if (view != null) {
                    if (adapter.isGroupHead(firstVisibleItemPosition + 1)) { //下一个可见item为组头，悬停头被顶起
                        // Same push-up height as in the first branch: the band only shrinks once
                        // the first item's bottom rises above top + topHeight.
                        val bottom = Math.min(topHeight, view.bottom - top)
                        var rect = Rect(left, top, right, top + bottom)
                        topPaint.setShader(
                            LinearGradient(left * 1.0f,
                            top * 1.0f,
                            right * 1.0f,
                            (top + bottom) * 1.0f,
                            intArrayOf(
                                Color.parseColor("#F5F5F7"),
                                0),
                            floatArrayOf(0f, 0.4f),
                            Shader.TileMode.CLAMP)
                        )
                        c.drawRect(rect, topPaint)
                        val groupName = adapter.getGroupName(firstVisibleItemPosition)
                        topTextPaint.getTextBounds(groupName, 0, groupName.length, topTextRect)
                        c.save()
                        c.clipRect(Rect(left, top, right, top + bottom))

                        val lineGradient = LinearGradient((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + bottom - lineTopPadding).toFloat(),
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0x00000000,
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        mPaint.setShader(lineGradient)
                        c.drawLine((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + bottom - lineTopPadding).toFloat(),
                            mPaint)
                        c.drawText(
                            groupName, (left + topTextPadding).toFloat(),
                            (top + bottom - (topHeight - topTextRect.height()) / 2).toFloat(),
                            topTextPaint
                        )
                        c.restore()
                    } else {
                        //只显示一个普通组头
                        var rect = Rect(left,top,right, top + topHeight)
                        topPaint.setShader(
                            LinearGradient(
                                left * 1.0f,
                                top * 1.0f,
                                right * 1.0f,
                                (top + topHeight) * 1.0f,
                                intArrayOf(Color.parseColor("#F5F5F7"),Color.parseColor("#FFFFFF")),
                                floatArrayOf(0f, 0.4f),
                                Shader.TileMode.CLAMP)
                        )
                        c.drawRect(rect, topPaint)
                        val groupName = adapter.getGroupName(firstVisibleItemPosition)

                        val lineGradient = LinearGradient((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + topHeight - lineTopPadding).toFloat(),
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0x00000000,
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        mPaint.setShader(lineGradient)
                        c.drawLine((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + topHeight - lineTopPadding).toFloat(),
                            mPaint)
                        topTextPaint.getTextBounds(groupName, 0, groupName.length, topTextRect)
                        c.drawText(
                            groupName, (left + topTextPadding).toFloat(),
                            (top + topHeight - (topHeight - topTextRect.height()) / 2).toFloat(),
                            topTextPaint
                        )
                    }
                }
            }
        }else if(parent.adapter is X3SelectCrmQuestionAdapter) {
            // Sticky header for X3SelectCrmQuestionAdapter, with the same geometry.
            val adapter = parent.getAdapter() as X3SelectCrmQuestionAdapter
            val layoutManager = parent.getLayoutManager()
            if (layoutManager is LinearLayoutManager) {
                val linearLayoutManager = layoutManager as LinearLayoutManager
                val firstVisibleItemPosition: Int =
                    linearLayoutManager.findFirstVisibleItemPosition()
                val viewHolder: RecyclerView.ViewHolder? =  parent.findViewHolderForAdapterPosition(firstVisibleItemPosition)
                val view = viewHolder?.itemView

                val left: Int =  parent.getPaddingLeft()
                val right: Int =  parent.getWidth() - parent.getPaddingRight()
                val top: Int =  parent.getPaddingTop()

                if (view != null) {
                    if (adapter.isGroupHead(firstVisibleItemPosition + 1)) { //下一个可见item为组头，悬停头被顶起
                        val bottom = Math.min(topHeight, view.bottom - top)
                        var rect = Rect(left, top, right, top + bottom)
                        topPaint.setShader(
                            LinearGradient(left * 1.0f,
                                top * 1.0f,
                                right * 1.0f,
                                (top + bottom) * 1.0f,
                                intArrayOf(
                                    Color.parseColor("#F5F5F7"),
                                    0),
                                floatArrayOf(0f, 0.4f),
                                Shader.TileMode.CLAMP)
                        )
                        c.drawRect(rect, topPaint)
                        // The name is still that of the first visible item, even while its band is
                        // being pushed up.
                        val groupName = adapter.getGroupName(firstVisibleItemPosition)
                        topTextPaint.getTextBounds(groupName, 0, groupName.length, topTextRect)
                        c.save()
                        c.clipRect(Rect(left, top, right, top + bottom))

                        val lineGradient = LinearGradient((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + bottom - lineTopPadding).toFloat(),
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0x00000000,
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        mPaint.setShader(lineGradient)
                        c.drawLine((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + bottom - lineTopPadding).toFloat(),
                            mPaint)
                        c.drawText(
                            groupName, (left + topTextPadding).toFloat(),
                            (top + bottom - (topHeight - topTextRect.height()) / 2).toFloat(),
                            topTextPaint
                        )
                        c.restore()
                    } else {
                        //只显示一个普通组头
                        var rect = Rect(left,top,right, top + topHeight)
                        topPaint.setShader(
                            LinearGradient(
                                left * 1.0f,
                                top * 1.0f,
                                right * 1.0f,
                                (top + topHeight) * 1.0f,
                                intArrayOf(Color.parseColor("#F5F5F7"),Color.parseColor("#FFFFFF")),
                                floatArrayOf(0f, 0.4f),
                                Shader.TileMode.CLAMP)
                        )
                        c.drawRect(rect, topPaint)
                        val groupName = adapter.getGroupName(firstVisibleItemPosition)

                        val lineGradient = LinearGradient((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + topHeight - lineTopPadding).toFloat(),
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0x00000000,
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        mPaint.setShader(lineGradient)
                        c.drawLine((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + topHeight - lineTopPadding).toFloat(),
                            mPaint)
                        topTextPaint.getTextBounds(groupName, 0, groupName.length, topTextRect)
                        c.drawText(
                            groupName, (left + topTextPadding).toFloat(),
                            (top + topHeight - (topHeight - topTextRect.height()) / 2).toFloat(),
                            topTextPaint
                        )
                    }
                }
            }
        }else if (parent.adapter is X3CarPoolAdapter) {
            // Sticky header for X3CarPoolAdapter, with the same geometry.
            val adapter = parent.getAdapter() as X3CarPoolAdapter
            val layoutManager = parent.getLayoutManager()
            if (layoutManager is LinearLayoutManager) {
                val linearLayoutManager = layoutManager as LinearLayoutManager
                val firstVisibleItemPosition: Int =
                    linearLayoutManager.findFirstVisibleItemPosition()
                val viewHolder: RecyclerView.ViewHolder? =  parent.findViewHolderForAdapterPosition(firstVisibleItemPosition)
                val view = viewHolder?.itemView

                val left: Int =  parent.getPaddingLeft()
                val right: Int =  parent.getWidth() - parent.getPaddingRight()
                val top: Int =  parent.getPaddingTop()

                if (view != null) {
                    if (adapter.isGroupHead(firstVisibleItemPosition + 1)) { //下一个可见item为组头，悬停头被顶起
                        val bottom = Math.min(topHeight, view.bottom - top)
                        var rect = Rect(left, top, right, top + bottom)
                        topPaint.setShader(
                            LinearGradient(left * 1.0f,
                                top * 1.0f,
                                right * 1.0f,
                                (top + bottom) * 1.0f,
                                intArrayOf(
                                    Color.parseColor("#F5F5F7"),
                                    0),
                                floatArrayOf(0f, 0.4f),
                                Shader.TileMode.CLAMP)
                        )
                        c.drawRect(rect, topPaint)
                        val groupName = adapter.getGroupName(firstVisibleItemPosition)
                        topTextPaint.getTextBounds(groupName, 0, groupName.length, topTextRect)
                        c.save()
                        c.clipRect(Rect(left, top, right, top + bottom))

                        val lineGradient = LinearGradient((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + bottom - lineTopPadding).toFloat(),
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0x00000000,
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        mPaint.setShader(lineGradient)
                        c.drawLine((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + bottom - lineTopPadding).toFloat(),
                            mPaint)
                        c.drawText(
                            groupName, (left + topTextPadding).toFloat(),
                            (top + bottom - (topHeight - topTextRect.height()) / 2).toFloat(),
                            topTextPaint
                        )
                        c.restore()
                    } else {
                        //只显示一个普通组头
                        var rect = Rect(left,top,right, top + topHeight)
                        topPaint.setShader(
                            LinearGradient(
                                left * 1.0f,
                                top * 1.0f,
                                right * 1.0f,
                                (top + topHeight) * 1.0f,
                                intArrayOf(Color.parseColor("#F5F5F7"),Color.parseColor("#FFFFFF")),
                                floatArrayOf(0f, 0.4f),
                                Shader.TileMode.CLAMP)
                        )
                        c.drawRect(rect, topPaint)
                        val groupName = adapter.getGroupName(firstVisibleItemPosition)

                        val lineGradient = LinearGradient((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + topHeight - lineTopPadding).toFloat(),
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0x00000000,
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        mPaint.setShader(lineGradient)
                        c.drawLine((left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + topHeight - lineTopPadding).toFloat(),
                            mPaint)
                        topTextPaint.getTextBounds(groupName, 0, groupName.length, topTextRect)
                        c.drawText(
                            groupName, (left + topTextPadding).toFloat(),
                            (top + topHeight - (topHeight - topTextRect.height()) / 2).toFloat(),
                            topTextPaint
                        )
                    }
                }
            }
        }else if(parent.adapter is X3AddServiceWorkAdapter) {
            // For X3AddServiceWorkAdapter the band uses one color at both gradient stops, and the
            // name starts dp2px(29) from the left padding edge.
            val adapter = parent.adapter as X3AddServiceWorkAdapter
            val layoutManager = parent.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val linearLayoutManager = layoutManager
                val firstVisibleItemPosition: Int =
                    linearLayoutManager.findFirstVisibleItemPosition()
                val viewHolder: RecyclerView.ViewHolder? = parent.findViewHolderForAdapterPosition(firstVisibleItemPosition)
                val view = viewHolder?.itemView

                val left = parent.paddingLeft
                val right = parent.width - parent.paddingRight
                val top = parent.paddingTop
                if (view != null) {
                    if (adapter.isGroupHead(firstVisibleItemPosition + 1)) { //下一个可见item为组头，悬停头被顶起
                        // Same push-up height calculation as for the other adapters.
                        val bottom = Math.min(topHeight, view.bottom - top)
                        var rect = Rect(left, top, right, top + bottom)
                        // Both stops use the same color, so the diagonal gradient gives an even
                        // fill.
                        topPaint.shader = LinearGradient(
                            left * 1.0f,
                            top * 1.0f,
                            right * 1.0f,
                            (top + bottom) * 1.0f,
                            intArrayOf(Color.parseColor("#F5F5F7"), Color.parseColor("#F5F5F7")),
                            floatArrayOf(0f, 0.4f),
                            Shader.TileMode.CLAMP
                        )
                        c.drawRect(rect, topPaint)
                        val groupName = adapter.getGroupName(firstVisibleItemPosition)
                        topTextPaint.getTextBounds(groupName, 0, groupName.length, topTextRect)
                        c.save()
                        // The clip keeps the name within the shortened band.
                        c.clipRect(Rect(left, top, right, top + bottom))
                        val lineGradient = LinearGradient(
                            (left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + bottom - lineTopPadding).toFloat(),
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0x00000000,
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        // The name is drawn 29 dp from the left padding edge inside the clipped
                        // band, and its baseline rises with the band's bottom as in the other
                        // branches.
                        c.drawText(
                            groupName, (left + dp2px(29)).toFloat(),
                            (top + bottom - (topHeight - topTextRect.height()) / 2).toFloat(),
                            topTextPaint
                        )
                        // Restores the canvas state saved above, dropping the clip.
                        c.restore()
                    } else {
                        //只显示一个普通组头
                        var rect = Rect(left, top, right, top + topHeight)
                        topPaint.shader = LinearGradient(
                            left * 1.0f,
                            top * 1.0f,
                            right * 1.0f,
                            (top + topHeight) * 1.0f,
                            intArrayOf(Color.parseColor("#F5F5F7"), Color.parseColor("#F5F5F7")),
                            floatArrayOf(0f, 0.4f),
                            Shader.TileMode.CLAMP
                        )
                        // Full-height band in the normal case.
                        c.drawRect(rect, topPaint)
                        val groupName = adapter.getGroupName(firstVisibleItemPosition)

                        val lineGradient = LinearGradient(
                            (left + linePadding).toFloat(),
                            (top + lineTopPadding).toFloat(),
                            (linePadding + left).toFloat(),
                            (top + topHeight - lineTopPadding).toFloat(),
                            intArrayOf(
                                Color.parseColor("#0077FF"),
                                0x00000000,
                            ),
                            floatArrayOf(0f, 1f),
                            Shader.TileMode.CLAMP
                        )
                        // Measures the name right before it is drawn; topTextRect is shared with
                        // every other sticky header branch.
                        topTextPaint.getTextBounds(groupName, 0, groupName.length, topTextRect)
                        // Baseline centered in the full band, 29 dp from the left padding edge.
                        c.drawText(
                            groupName, (left + dp2px(29)).toFloat(),
                            (top + topHeight - (topHeight - topTextRect.height()) / 2).toFloat(),
                            topTextPaint
                        )
                    }
                }
            }
        }
    }

    /**
     * Opens a headHeight gap above each item the adapter marks as a group head, and onDraw then
     * paints the header into that gap.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call sets outRect to all zeros, which stays the result for items that are not
        // group heads and for unmatched adapters.
        super.getItemOffsets(outRect, view, parent, state)
        // Adapters are matched in the same order as in onDraw and onDrawOver, so the offsets and
        // the painted headers stay in step.
        if(parent.adapter is X3SelectBrandNewAdapter) {
            val adapter = parent.adapter as X3SelectBrandNewAdapter
            // getChildAdapterPosition can return RecyclerView.NO_POSITION for a view being
            // removed; the result then depends on the adapter's isGroupHead.
            if (adapter.isGroupHead(parent.getChildAdapterPosition(view))) {
                // Only the top offset is set, so the item moves down by headHeight, e.g. 96 px at
                // density 3.
                outRect.set(0, headHeight, 0, 0)
            }
        }else if(parent.adapter is X3SelectCarModelAdapter) {
            val adapter = parent.adapter as X3SelectCarModelAdapter
            if (adapter.isGroupHead(parent.getChildAdapterPosition(view))) {
                // Same gap for X3SelectCarModelAdapter group heads.
                outRect.set(0, headHeight, 0, 0)
            }
        }else if(parent.adapter is X3SelectCrmQuestionAdapter) {
            val adapter = parent.adapter as X3SelectCrmQuestionAdapter
            if (adapter.isGroupHead(parent.getChildAdapterPosition(view))) {
                // Same gap for X3SelectCrmQuestionAdapter group heads.
                outRect.set(0, headHeight, 0, 0)
            }
        }else if(parent.adapter is X3CarPoolAdapter) {
            val adapter = parent.adapter as X3CarPoolAdapter
            if (adapter.isGroupHead(parent.getChildAdapterPosition(view))) {
                // Same gap for X3CarPoolAdapter group heads.
                outRect.set(0, headHeight, 0, 0)
            }
        }else if(parent.adapter is X3AddServiceWorkAdapter) {
            val adapter = parent.adapter as X3AddServiceWorkAdapter
            if (adapter.isGroupHead(parent.getChildAdapterPosition(view))) {
                // Same gap for X3AddServiceWorkAdapter group heads; onDraw places the name inside
                // it with the same centering.
                outRect.set(0, headHeight, 0, 0)
            }
        }

    }

    /**
     * Converts dp to whole pixels using the system display metrics from Resources.getSystem(), not
     * the app's own Resources, and truncates the result. Example: 32 dp at density 2.625 is 84.0
     * px, while 10 dp is 26.25 and becomes 26. It reads no instance state, so the property
     * initializers above can call it during construction.
     */
    fun dp2px(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem()
            .displayMetrics).toInt()
    }
}
