/*
 * Shows up to three top contributors, each as an avatar with a background image and a crown.
 * setContributeList first hides all nine images, then reveals and loads one slot per entry, so
 * slots left from an earlier, longer list do not linger. Avatars load through the shared
 * GlideUtils instance, using the context kept from construction.
 */
package com.belmevex.mould.live.view.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.WealthRankBean;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class ContributionListView extends ConstraintLayout {

    private ImageView firstImg;

    private ImageView firstImgBg;

    private ImageView secondImg;

    private ImageView threeImg;

    private ImageView first_crow;

    private ImageView second_crow;

    private ImageView three_crow;

    private ImageView secondImgBg;

    private ImageView threeImgBg;

    /**
     * Kept so that the avatar loads in setContributeList can pass it to GlideUtils.
     */
    private Context context;

    public ContributionListView(Context context) {
        this(context, null);
    }

    public ContributionListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContributionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.contribution_view, this, true);

        firstImg = (ImageView) findViewById(R.id.first_img);

        firstImgBg = (ImageView) findViewById(R.id.first_img_bg);

        secondImg = (ImageView) findViewById(R.id.second_img);

        threeImg = (ImageView) findViewById(R.id.three_img);

        first_crow = (ImageView) findViewById(R.id.first_crow);

        second_crow = (ImageView) findViewById(R.id.second_crow);

        three_crow = (ImageView) findViewById(R.id.three_crow);

        secondImgBg = (ImageView) findViewById(R.id.second_img_bg);

        threeImgBg = (ImageView) findViewById(R.id.three_img_bg);
    }

    /**
     * The list must be non-null. It is read in rank order, with index 0 going to the first slot.
     */
    public void setContributeList(List<WealthRankBean> contributionBeanList){
        firstImg.setVisibility(GONE);
        firstImgBg.setVisibility(GONE);
        secondImg.setVisibility(GONE);
        threeImg.setVisibility(GONE);

        first_crow.setVisibility(GONE);
        second_crow.setVisibility(GONE);
        three_crow.setVisibility(GONE);
        secondImgBg.setVisibility(GONE);
        threeImgBg.setVisibility(GONE);

        int countSize;

        // Caps the count at three, so extra ranks are ignored. A list of five yields 3 and only
        // indices 0 to 2 are read. An empty list yields 0, which matches no case and leaves
        // everything hidden.
        if (contributionBeanList.size() > 3) {
            countSize = 3;
        } else {
            countSize = contributionBeanList.size();
        }

        // 有意贯穿：显示前 countSize 名
        switch (countSize) {
            // With three entries, execution falls through into case 2 and case 1, so a count of 3
            // fills the third, second and first slots in that order.
            case 3:
                WealthRankBean thirdBean = contributionBeanList.get(2);
                threeImg.setVisibility(VISIBLE);
                threeImgBg.setVisibility(VISIBLE);
                three_crow.setVisibility(VISIBLE);
                GlideUtils.getGlideUtils().glideLoadToImg(context, thirdBean.getAvatar(), threeImg);
            case 2:
                WealthRankBean secondBean = contributionBeanList.get(1);
                secondImg.setVisibility(VISIBLE);
                secondImgBg.setVisibility(VISIBLE);
                second_crow.setVisibility(VISIBLE);
                GlideUtils.getGlideUtils().glideLoadToImg(context, secondBean.getAvatar(), secondImg);
            case 1:
                // Every non-zero count ends here, so the first slot is shown whenever the list has
                // any entry.
                WealthRankBean firstBean = contributionBeanList.get(0);
                firstImg.setVisibility(VISIBLE);
                firstImgBg.setVisibility(VISIBLE);
                first_crow.setVisibility(VISIBLE);
                GlideUtils.getGlideUtils().glideLoadToImg(context, firstBean.getAvatar(), firstImg);
        }
    }

}
