/*
 * Hosts a two-page feed screen: a ViewPager holding FollowFragment and NewestFragment, with two
 * tab labels kept in step with the page and a gender selector that only the second page shows.
 * onCreateView binds views through ButterKnife and then builds the pager. Tab clicks and swipes
 * both go through changeBtn, so the styling follows the same rules either way. Picking a gender in
 * a popup updates the selector's icon and label and posts the choice on the default EventBus.
 * onDestroyView releases the bindings, which leaves the view fields null afterwards.
 */
package com.belmevex.model.live.activity.find;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belmevex.model.live.activity.find.top.GenderPopupWindow;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.adapter.MyViewPagerAdapter;
import com.belmevex.mould.live.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FindFragment extends Fragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.dynamicTv)
    TextView dynamicTv;
    @BindView(R.id.attentionTv)
    TextView attentionTv;
    @BindView(R.id.newestTv)
    TextView newestTv;
    @BindView(R.id.selGenderTv)
    TextView selGenderTv;
    @BindView(R.id.selGenderIv)
    ImageView selGenderIv;
    /**
     * Handle returned by ButterKnife.bind, kept so onDestroyView can release the bindings made in
     * onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.downTv)
    TextView downTv;

    private Context context;

    private FollowFragment followFragment;
    private NewestFragment newestFragment;

    /**
     * Rebuilt on every selector click; the listener callbacks read this field to dismiss, so it
     * must hold the popup before either callback runs.
     */
    private GenderPopupWindow genderPopupWindow;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        // Binding happens before initTabPager, which dereferences viewPager.
        unbinder = ButterKnife.bind(this, view);
        init();
        initTabPager();
        return view;
    }

    private void init() {
        context = getActivity();

    }

    /**
     * viewpager
     */
    private void initTabPager() {
        followFragment = FollowFragment.getInstance();
        newestFragment = NewestFragment.getInstance();
        // List order fixes the page indexes: 0 is FollowFragment and 1 is NewestFragment, matching
        // the cases in changeBtn and onViewClicked.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(followFragment);
        fragmentList.add(newestFragment);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach changeBtn here, so the tab styling follows the page even when no
                // tab was clicked.
                changeBtn(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on index 1, so NewestFragment is the first page shown.
        viewPager.setCurrentItem(1);
    }

    /**
     * Resets both tabs to the plain border style and black text and hides the gender selector,
     * then highlights only the tab for number. For example, 1 highlights newestTv and shows the
     * selector, while any value other than 0 or 1 leaves both tabs plain and the selector hidden.
     */
    private void changeBtn(int number) {
        attentionTv.setBackgroundResource(R.drawable.border_f2f2f2_12r);
        newestTv.setBackgroundResource(R.drawable.border_f2f2f2_12r);
        attentionTv.setTextColor(getActivity().getResources().getColor(R.color.black));
        newestTv.setTextColor(getActivity().getResources().getColor(R.color.black));
        selGenderIv.setVisibility(android.view.View.GONE);
        selGenderTv.setVisibility(android.view.View.GONE);
        switch (number) {
            case 0:
                attentionTv.setBackgroundResource(R.drawable.gradient_883bff_cd9cff_r12);
                attentionTv.setTextColor(getActivity().getResources().getColor(R.color.white));
                break;
            case 1:
                selGenderIv.setVisibility(android.view.View.VISIBLE);
                selGenderTv.setVisibility(android.view.View.VISIBLE);
                newestTv.setBackgroundResource(R.drawable.gradient_883bff_cd9cff_r12);
                newestTv.setTextColor(getActivity().getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.editBtn, R.id.attentionTv, R.id.newestTv,R.id.selGenderIv, R.id.selGenderTv})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.editBtn:
                ReleaseDynamicActivity.actionStart(getActivity());
                break;
            case R.id.attentionTv:
                // changeBtn runs before the page switch; onPageSelected may call it again with the
                // same index, which gives the same styling.
                changeBtn(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.newestTv:
                changeBtn(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.selGenderIv:
            case R.id.selGenderTv:
                genderPopupWindow = new GenderPopupWindow.Builder(getActivity()).setSelListener(new GenderPopupWindow.Builder.SelListener() {
                    @Override
                    public void selType(String type) {
                        // Each known code swaps the selector's icon and label; an unknown code
                        // leaves them unchanged but is still posted and still closes the popup.
                        switch (type) {
                            case "M":
                                selGenderIv.setBackgroundResource(R.drawable.icon_sel_boy);
                                selGenderTv.setText("男生");
                                break;
                            case "F":
                                selGenderIv.setBackgroundResource(R.drawable.icon_sel_girl);
                                selGenderTv.setText("女生");
                                break;
                            case "ALL":
                                selGenderIv.setBackgroundResource(R.drawable.icon_fin_gender_all);
                                selGenderTv.setText("全部");
                                break;
                            default:
                                break;
                        }
                        /**
                         * 通过 EventBus 发布所选性别
                         */
                        MessageEvent messageEvent = new MessageEvent("SELECT_GENDER", type);
                        EventBus.getDefault().post(messageEvent);

                        genderPopupWindow.dismiss();
                    }

                    @Override
                    public void cancel() {
                        genderPopupWindow.dismiss();
                    }
                }).build();

                // The popup is anchored to downTv with no offset.
                genderPopupWindow.showWindow(downTv, 0, 0);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners set up by the binding; a second call throws.
        unbinder.unbind();
    }
}
