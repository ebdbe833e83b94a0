/*
 * Binds SimpleItem entries into grid cells, each with an image and a tag. The item's check flag
 * decides which image is shown. The adapter draws right and bottom separator lines only between
 * cells, and it pulses the cells whose 1-based positions were passed in. The column value must
 * equal the grid's span count, or the separators will not line up.
 */
package com.norsara.balancing.mvp.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.florent37.viewanimator.ViewAnimator;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsara.balancing.R;
import com.norsara.balancing.mvp.model.entity.SimpleItem;
import com.norsara.balancing.mvp.ui.util.ImageUtils2;

import java.util.List;

public class BleSubItemAdapter extends BaseQuickAdapter<SimpleItem, BaseViewHolder> {

    int column;
    /**
     * These are 1-based cell positions to pulse. An empty varargs call highlights nothing.
     */
    int[] highlightPositions;

    public BleSubItemAdapter(List<SimpleItem> data, int column, int... highlightPositions) {
        super(R.layout.simple_image_text, data);
        this.column = column;
        this.highlightPositions = highlightPositions;
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleItem item) {
        imageView = helper.getView(R.id.riv_image);
        tagView = helper.getView(R.id.tv_tag);
        rightLine = helper.getView(R.id.v_right);
        bottomLine = helper.getView(R.id.v_bottom);

        tagView.setText(item.getTag());
        ImageUtils2.getInstance().loadResource(mContext, imageView, item.isCheck() ? item.getCheckRes() : item.getUnCheckRes());

        // Positions are made 1-based here so they match highlightPositions and the column
        // arithmetic below.
        int p = helper.getAdapterPosition() + 1;

        // Each matching cell starts an endless red background pulse after 500 ms. Alpha runs from
        // 0.25 to 1 over 2 s, and the animation reverses on each repeat.
        for (int location : highlightPositions) {
            if (location == p) {
                ViewAnimator.animate(helper.itemView)
                        .backgroundColor(0, Color.RED)
                        .alpha(0.25F, 1)
                        .startDelay(500L)
                        .repeatMode(Animation.REVERSE).repeatCount(Animation.INFINITE).duration(2000L).start();
            }
        }

        // Example with column 3 and 9 items: positions 3, 6 and 9 hide the right line because they
        // end a row. Positions above 9-3=6, that is 7 to 9, hide the bottom line because they form
        // the last row.
        rightLine.setVisibility(p % column == 0 ? View.GONE : View.VISIBLE);
        bottomLine.setVisibility(p > getItemCount() - column ? View.GONE : View.VISIBLE);
        // Raising the lines keeps them drawn over the cell's other children.
        rightLine.bringToFront();
        bottomLine.bringToFront();

    }

    TextView tagView;

    RoundedImageView imageView;

    View rightLine, bottomLine;
}
