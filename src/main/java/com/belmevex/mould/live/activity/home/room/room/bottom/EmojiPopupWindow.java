/*
 * Shows a full-width emoji popup with an emoji board and a horizontal row of mic-seat users for
 * choosing recipients. Builder owns the user list, shares it with MicEmojiAdapter and only mutates
 * it in place, so the adapter always sees current data. Tapping an emoji joins the chosen users'
 * seat positions into a comma-separated string and passes it to the listener, with a random value
 * filled in for emoji numbers 6 and 7. send_mic_info replaces the list contents and resets the
 * all-seats toggle; dismissal also resets the toggle and reports cancel.
 */
package com.belmevex.mould.live.activity.home.room.room.bottom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.adapter.MicEmojiAdapter;
import com.belmevex.mould.live.bean.EmojiBean;
import com.belmevex.mould.live.bean.RoomUser;
import com.belmevex.mould.live.view.eomiji.EmojiView;
import com.belmevex.mould.live.view.eomiji.IEmoticonSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

//表情的弹窗 里面有房主 和 麦位用户
public class EmojiPopupWindow {
	
	private Builder mBuilder;
	private PopupWindow mPopupWindow;
	
	// 构造
	private EmojiPopupWindow(Builder builder) {
		mBuilder = builder;
		View contentView = builder.mPopupLayout;
		mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setContentView(contentView);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		mPopupWindow.setOnDismissListener(() -> {
			if (mBuilder.shareListener != null) {
				mBuilder.shareListener.cancel();
			}
			// Resets the toggle flag and its background, but users keep their chosen flags until
			// the next refresh.
			mBuilder.isSelAllSend=false;
			mBuilder.allSelect.setBackgroundResource(R.drawable.border_all_nor_mic);
		});
		mPopupWindow.update();
	}
	
	public void dismiss() {
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
		}
	}

	//显示麦位用户
	public void send_mic_info(List<RoomUser> micUserBeans){
		//拿到麦位用户数据 麦位ID用户名
		mBuilder.send_mic_info(micUserBeans);
	}
	
	public void showAtLocation(View parent, int gravity, int x, int y) {
		mPopupWindow.showAtLocation(parent, gravity, x, y);
	}
	
	
	public static class Builder {
		
		private Context mContext;
		private View mPopupLayout;
		private ShareListener shareListener; // 分享监听器
		private boolean isSelAllSend=false;//是否是全麦发送
		//表情盘
		private EmojiView emojiView;
		//麦位用户
		private RecyclerView micRecycleView;
		//麦位用户数据
		private List<RoomUser> micUserBeans;
		private MicEmojiAdapter micAdapter;
		private TextView allSelect;
		private Random rand;
		/**
		 * Reused for every emoji tap and rebuilt from scratch by getMicPosition.
		 */
		private StringBuilder micPositon;

		public Builder(Context context) {
			mContext=context;
			//找到layout
			mPopupLayout = LayoutInflater.from(context).inflate(R.layout.emoji_layout, null, true);
			micPositon=new StringBuilder();
			rand = new Random();

			//表情盘
			emojiView = mPopupLayout.findViewById(R.id.emojiView);
			//全麦发表情按钮
			allSelect = mPopupLayout.findViewById(R.id.allSelect);
			//麦位用户 做成横向移动
			micRecycleView=mPopupLayout.findViewById(R.id.micRecycleView);

			//麦位用户的Adapter
			initRecycler();

			initEvent();
		}

		private void initRecycler() {
			//麦位用户
			micUserBeans=new ArrayList<>();
			//发表情人选择的Adapter
			micAdapter = new MicEmojiAdapter(micUserBeans,mContext);
			// One span in horizontal orientation lays the users out as a single scrolling row.
			GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1,RecyclerView.HORIZONTAL, false);
			micRecycleView.setLayoutManager(gridLayoutManager);
			micRecycleView.setAdapter(micAdapter);
			// Tapping a user makes a single selection: all flags are cleared, the tapped one is
			// set and the all-seats toggle is turned off.
			micAdapter.setOnItemClickListener((position, data) -> {

				//每次点击刷新前先把之前选中的去掉
				for (RoomUser micUserBean : micUserBeans) {
					micUserBean.setChose(false);
				}
				//选中点击的这个麦位用户
				micUserBeans.get(position).setChose(true);
				allSelect.setBackgroundResource(R.drawable.border_all_nor_mic);
				isSelAllSend=false;
				micAdapter.notifyDataSetChanged();

			});
		}

		private void initEvent() {

			//表情盘点击的
			emojiView.setListener(new IEmoticonSelectedListener() {
				@Override
				public void onStickerSelected(int emojiNo, EmojiBean emojiBean) {

					// Without a listener the tap is ignored, and no positions are computed.
					if (shareListener != null) {
						//1.获取到要发送用户的position
						getMicPosition();

						//这里需要做特殊处理的就是 猜
						if (emojiNo==6){
							// nextInt(6) gives 0 to 5, so emoji 6 sends type 7 with a value from 1
							// to 6; emoji 7 sends type 8 with a value from 1 to 3.
							emojiBean.setType(7);
							emojiBean.setValue(rand.nextInt(6) +1);
						}else if (emojiNo==7){
							emojiBean.setType(8);
							emojiBean.setValue(rand.nextInt(3) +1);
						}
						// The positions string is empty when no user is chosen.
						shareListener.clickEmoji(emojiNo,emojiBean,micPositon.toString());

					}
				}
			});
			//全麦发送的按钮
			allSelect.setOnClickListener(v -> {
				// With no users on seats the toggle does nothing.
				if (micUserBeans.size()==0){
					return;
				}

				// Toggles between selecting all users and none, updating the button background to
				// match.
				if (isSelAllSend){
					isSelAllSend=false;
					allSelect.setBackgroundResource(R.drawable.border_all_nor_mic);
					for (RoomUser micUserBean : micUserBeans) {
						micUserBean.setChose(false);
					}
				}else{
					isSelAllSend=true;
					allSelect.setBackgroundResource(R.drawable.border_all_mic);
					for (RoomUser micUserBean : micUserBeans) {
						micUserBean.setChose(true);
					}
				}
				micAdapter.notifyDataSetChanged();

			});
		}

		private void getMicPosition(){
			// Seats 2 and 5 chosen give "2,5," after the loop, and the trailing comma is removed
			// below to leave "2,5".
			micPositon.setLength(0);

			if (micUserBeans==null||micUserBeans.isEmpty()){
				return;
			}

			for (int i = 0; i < micUserBeans.size(); i++) {
				if (micUserBeans.get(i).isChose()){
					micPositon.append(micUserBeans.get(i).getPosition()+",");
				}
			}

			if (micPositon.length()!=0){
				//删除最后的逗号
				micPositon.deleteCharAt(micPositon.length() - 1);
			}
		}
		
		public Builder setShareListener(ShareListener shareListener) {
			this.shareListener = shareListener;
			return this;
		}
		
		public void send_mic_info(List<RoomUser> micUserBeans){

			//全麦发表情的按钮
			allSelect.setBackgroundResource(R.drawable.border_all_nor_mic);
			isSelAllSend=false;

			// Clearing and refilling keeps the same list instance that the adapter holds, so
			// notifyDataSetChanged shows the new users.
			this.micUserBeans.clear();
			this.micUserBeans.addAll(micUserBeans);

			//默认不选中第一个用户
			if (this.micUserBeans!=null&&!this.micUserBeans.isEmpty()){
				// Only the first user is forced to unchosen; the others keep the flags they
				// arrived with.
				if (this.micUserBeans.get(0).isChose()) {
					this.micUserBeans.get(0).setChose(false);
				}
				Log.e("表情设置","="+this.micUserBeans.get(0).isChose()+"");
			}


			micAdapter.notifyDataSetChanged();
		}

		public EmojiPopupWindow build() {
			return new EmojiPopupWindow(this);
		}
		
		public interface ShareListener {
			void cancel();
			void clickEmoji(int emojiNo, EmojiBean emojiBean,String micPositon);
		}
	}
}
