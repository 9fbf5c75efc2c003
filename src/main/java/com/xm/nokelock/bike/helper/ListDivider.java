/*
 * Draws a theme divider between the items of a linear RecyclerView. getItemOffsets reserves a gap
 * after each item the size of the divider's intrinsic height (vertical) or width (horizontal), and
 * onDraw paints the drawable for each visible child. The drawable is read once from the theme's
 * listDivider attribute in the constructor. The orientation, set there or through setOrientation,
 * picks both the gap and the drawing path, so the two always match.
 */
package com.xm.nokelock.bike.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * describe : 自定义分割线
 */
public class ListDivider extends RecyclerView.ItemDecoration {

    /**
     * A single-entry attribute array, so the drawable is read at index 0 of the styled attributes.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    private int orientation;

    /**
     * 自定义recyclerview的分割线
     */
    public ListDivider(Context context, int orientation) {

        //通过Context在theme.中提取分割线资源
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        divider = array.getDrawable(0);
        // The TypedArray is recycled right after the drawable is taken and must not be read after
        // this point.
        array.recycle();

        setOrientation(orientation);    //方向
    }

    public void setOrientation(int orientation) {

        // Only the two LinearLayoutManager constants are accepted. Any other value throws and
        // leaves the current orientation unchanged.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    //绘制item之间的样式
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制格子的偏移量
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item, the last one included, gets this gap below it (or to its right), so a
            // divider also follows the final item.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * 绘制垂直的
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the list's width inside its padding. For example, width 1080 with 16
        // padding on each side gives left 16 and right 1064.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {

            final View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: child bottom 200, bottom margin 8 and divider height 2 give divider bounds
            // from top 208 to bottom 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 绘制水平的
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // Mirrors drawVertical: the divider spans the padded height and starts at each child's
        // right edge plus its right margin.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {

            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
