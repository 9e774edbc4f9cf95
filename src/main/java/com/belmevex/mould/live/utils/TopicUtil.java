/*
 * Lays out a post's images as either one rounded ImageView or a grid RecyclerView, and opens a
 * full-screen preview when an image is tapped. initChildRecycler picks the view from the list size
 * and wires the clicks. A click turns the URLs into new ViewBean objects through requestPhotoList.
 * Grid clicks also record thumbnail screen bounds in computeBoundsBackward. initPhotoClick then
 * starts GPreviewBuilder at the tapped index.
 */
package com.belmevex.mould.live.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.previewlibrary.GPreviewBuilder;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.ViewBean;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TopicUtil {
    public static void initChildRecycler(Context context, RecyclerView recycler, List<String> imageList, ImageView image) {
        // A null or empty list hides both views, exactly one image loads into the single
        // ImageView, and two or more images show only the grid.
        if (imageList == null || imageList.size() == 0) {
            recycler.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        } else if (imageList.size() == 1) {
            GlideUtils.getGlideUtils().glideLoadToListRadius(context, imageList.get(0), image);
            image.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ViewBean> dataList = requestPhotoList(imageList);
                if (dataList != null && dataList.size() > 0) {
                    // A lone image always previews from index 0.
                    initPhotoClick(context, dataList, 0, null);
                }
            }
        });
        int spanCount = 3;
        // Four images use two columns so they form a 2×2 block rather than a row of 3 plus 1.
        if (imageList != null && imageList.size() == 4) {
            spanCount = 2;
        }
        DpUtils.dip2px(5.0F);
        GridLayoutManager gridLayoutManager = new LayoutManagerTool.Builder(context, recycler)
                .size(spanCount)//一行的列数
                .build()
                .gridLayoutMgr();
        recycler.setAdapter(new BaseRecyclerAdapter<String>(context, R.layout.item_image, imageList) {
            @Override
            public void convert(ViewHolder holder, String s, int position) {
                ImageView imageView = holder.getView(R.id.iv_photo);
                GlideUtils.getGlideUtils().glideLoadToListRadius(context, s, imageView);
                holder.setOnRootClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ViewBean> dataList = requestPhotoList(imageList);
                        // Bounds go into the list just built, so each click measures the
                        // thumbnails where they are now.
                        computeBoundsBackward(gridLayoutManager, dataList);
                        initPhotoClick(context, dataList, position, recycler);
                    }
                });
            }
        });
    }

    /**
     * 计算可见区域内view
     */
    private static void computeBoundsBackward(GridLayoutManager layoutManager, List<ViewBean> list) {
        // Walks from the first visible position to the end of the list; items before that position
        // get no bounds.
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        for (int i = firstCompletelyVisibleItemPosition; i < list.size(); i++) {
            View itemView = layoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            // A position with no laid-out view, such as one scrolled off screen, gets an empty
            // Rect of all zeros.
            if (itemView != null) {
                ImageView thumbView = itemView.findViewById(R.id.iv_photo);
                thumbView.getGlobalVisibleRect(bounds);
            }
            list.get(i).setBounds(bounds);
        }
    }

    private static void initPhotoClick(Context context, List<ViewBean> dataList, int position, RecyclerView recycler) {
        // The context is cast to Activity, so callers must pass an Activity. Swiping is
        // single-fling, dragging is off and a dot indicator marks the page.
        GPreviewBuilder.from((Activity) context)
                .setData(dataList)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setDrag(false)
                .setType(GPreviewBuilder.IndicatorType.Dot)//指示器类型
                .start();
    }

    private static List<ViewBean> requestPhotoList(List<String> imageList) {
        // A new list is built for each click, so bounds set for one preview never carry into the
        // next.
        List<ViewBean> datas = new ArrayList<>();
        for (String s : imageList) {
            datas.add(new ViewBean(s));
        }
        return datas;
    }
}
