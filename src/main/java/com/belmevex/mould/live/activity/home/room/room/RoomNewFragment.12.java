package com.belmevex.mould.live.activity.home.room.room;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.MvpBaseFragment;
import com.belmevex.mould.live.activity.home.room.room.contract.RoomNewContract;
import com.belmevex.mould.live.activity.home.room.room.presenter.RoomNewPresenter;
import com.belmevex.mould.live.bean.PayResult;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.comment.MessageCommentBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.liveRoom.MixRoom;
import com.belmevex.mould.live.music.MusicManageUtils;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.UMengEvent;
import com.belmevex.mould.live.utils.otherUtils.CountDownBtnUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.room.RoomOwnerSeatView;
import com.belmevex.mould.live.view.room.RoomSeatAdapter;
import com.belmevex.mould.live.view.room.SeatBean;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class RoomNewFragment extends MvpBaseFragment implements RoomNewContract.View {

	private RoomNewActivity activity;
	private BluetoothAdapter adapter;
	private RoomBean changRoomBean;
	private Context context;
	private CountDownBtnUtil countDownBtnUtil;
	private boolean isChangRoom;
	@BindView(R.id.iv_room_foucs)
	TextView ivRoomFoucs;
	private MediaPlayer mediaPlayer;
	private MixRoom mixRoom;
	private MusicManageUtils musicManageUtils;
	private RoomNewPresenter presenter;
	private RoomBean roomBean;
	@BindView(R.id.roomComentList)
	RecyclerView roomComentList;
	private RoomMessageAdapter roomNewMessageAdapter;
	@BindView(R.id.roomSeat)
	RoomOwnerSeatView roomSeat;
	private RoomSeatAdapter roomSeatAdapter;
	private List<SeatBean> seatBeans;
	private SoundBroadCast soundBroadCast;
	private Unbinder unbinder;
	private boolean uploadYunxinComplete;
	private UserBean userBean;
	private Map<String, String> userForMicPosition;
	private boolean isDestory;
	private int payMoney;
	private boolean isHeader;
	private boolean activityPause;
	private MyHandler handler;
	private List<ChatRoomMessage> msgTextBeanList;
	private String relation;
	private boolean isMiniState;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.Loge("onDestroy");
		Log.e("RoomNewFragment", "onDestroy");
		isDestory = true;
		changRoomBean = null;
		isChangRoom = false;
		if (handler != null) {
			// Clears every queued message so none reaches the handler after the views are unbound.
			handler.removeCallbacksAndMessages(null);
		}
		if (unbinder != null) {
			unbinder.unbind();
		}
		if (EmptyUtils.isNotEmpty(soundBroadCast)) {
			if (adapter != null) {
				adapter.disable();
				adapter = null;
			}
			context.unregisterReceiver(soundBroadCast);
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		if (countDownBtnUtil != null) {
			countDownBtnUtil.closeAll();
		}
		RegisiterEventBus(false);
		MessageEvent event = new MessageEvent<>("LEAVE_AGORA_SUCCESS", "LEAVE_AGORA_SUCCESS");
		EventBus.getDefault().post(event);
		if (musicManageUtils != null) {
			musicManageUtils.remove();
			musicManageUtils.removeHandlerLoop();
		}
		PreferencesUtils.getInstance().savePreferencesStr("ROOM_TAG", "");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("再次进入房间", "复位");
		isMiniState = false;
		// Cleared on every resume and set again in onPause, so it is true only while the fragment
		// is paused.
		activityPause = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		activityPause = true;
	}

	public void getRankList(String rankType, String rankTime) {
		presenter.getRankList(rankType, rankTime, 0, 10, roomBean.getId());
	}

	private void saveRoomNotice(String title, String content) {

		Map<String, String> params = new HashMap<>();
		params.put("name", roomBean.getName());
		params.put("tag", roomBean.getTag());
		params.put("announcement_title", title);
		params.put("announcement_content", content);
		params.put("password", roomBean.getPassword());
		// The flag is sent as "1" or "0", not as a boolean.
		if (roomBean.is_mc_gift()) {
			params.put("is_mc_gift", "1");
		} else {
			params.put("is_mc_gift", "0");
		}

		presenter.upRoomSetting(String.valueOf(roomBean.getId()), params);
	}

	private void getRelationshipInfoForId(String id) {
		presenter.getRelationshipInfo(id);
	}

	private void initRela() {
		// An empty relation shows the not-followed icon, "following" shows the followed icon, and
		// "blacklist" or any other value leaves the icon unchanged.
		if (EmptyUtils.isEmpty(relation)) {
			ivRoomFoucs.setBackgroundResource(R.drawable.icon_room_follow_n);
		} else {
			if (!"blacklist".equals(relation)) {
				if ("following".equals(relation)) {
					ivRoomFoucs.setBackgroundResource(R.drawable.icon_room_follow_s);
				}
			}
		}

	}

	// 逐条显示队列中的文字消息，动画结束后显示下一条
	private void addMsgtext() {
		// The message on screen stays at index 0 until its animation ends, then it is removed and
		// the next one starts.
		if (msgTextBeanList.isEmpty()) {
			return;
		}
		ChatRoomMessage msgTextBean = msgTextBeanList.get(0);
		ChatRoomMessageExtension extension = msgTextBean.getChatRoomMessageExtension();
		// Wealth is 1 when the extension, the sender extension or its "wealth" entry is missing,
		// and 1 is also the fallback passed to Str2Num.
		int wealth = EmptyUtils.isNotEmpty(extension)
				&& EmptyUtils.isNotEmpty(extension.getSenderExtension())
				&& EmptyUtils.isNotEmpty(extension.getSenderExtension().get("wealth"))
				? BaseUtils.Str2Num(extension.getSenderExtension().get("wealth"), 1) : 1;
		MessageCommentBean bean = new MessageCommentBean(11, wealth, msgTextBean.getFromAccount(),
				extension.getSenderNick(), msgTextBean.getContent());
		bean.setAvatar(extension.getSenderAvatar());
		addMessage(bean);
		roomComentList.scrollToPosition(roomNewMessageAdapter.getItemCount() - 1);
		// Each call replaces the listener, so only the latest message's animation end drives the
		// queue.
		roomNewMessageAdapter.setAnimEndListener(new RoomMessageAdapter.animEndListener() {
			@Override
			public void onEnd() {
				// Stops the chain if the queue has been set to null.
				if (msgTextBeanList != null) {
					msgTextBeanList.remove(msgTextBean);
					addMsgtext();
				}
			}
		});
	}

	private void changeEggImage(int index) {
	}

	private void initBanner(List<Integer> list) {
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_room_new;
	}

	//耳机状态广播
	public class SoundBroadCast extends BroadcastReceiver {


		@Override
		public void onReceive(Context context, Intent intent) {
			// An intent with no action throws here.
			switch (Objects.requireNonNull(intent.getAction())) {
				case Intent.ACTION_HEADSET_PLUG:// 有线耳机
					if (intent.hasExtra("state")) {
						// A "state" of 0 means unplugged and any other value means plugged.
						// Without the extra, the previous state is kept.
						isHeader = intent.getIntExtra("state", 0) != 0;
					}
					break;
				case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:// 蓝牙耳机
					adapter = BluetoothAdapter.getDefaultAdapter();
					// Connecting, connected and disconnecting all count as a headset; only
					// STATE_DISCONNECTED switches back to the speaker.
					isHeader = adapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothHeadset.STATE_DISCONNECTED;
					break;
			}
			// 耳机未接入时使用扬声器播放
			if (mixRoom != null) {
				mixRoom.getAgoraRoom().setSpeaker(!isHeader);
			}
		}
	}

	private static class MyHandler extends Handler {
		private WeakReference<RoomNewFragment> mActivity;

		public MyHandler(RoomNewFragment activity) {
			mActivity = new WeakReference(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RoomNewFragment activity = mActivity.get();
			if (activity != null) {
				Bundle data = msg.getData();
				switch (msg.what) {
					case 1:// 音量
						String uid = "";
						// A uid of 0 in a volume report means the local user, so the stored
						// USER_ID is used instead.
						if (data.getInt("uid") == 0) {
							uid = PreferencesUtils.getInstance().getPreferenceStr("USER_ID");
						} else {
							uid = data.getInt("uid") + "";
						}
						int volumnpity = data.getInt("volume");
						String postion = activity.userForMicPosition.get(uid);
						if (!EmptyUtils.isEmpty(postion)) {
							// Mic positions 1 to 8 map to seat list indexes 0 to 7, e.g. position
							// "3" updates seatBeans index 2; other values are ignored.
							int seatindex = BaseUtils.Str2Num(postion);
							if (seatindex <= 8 && seatindex >= 1) {
								// Only volumes above 4 start the wave, and this code only ever
								// sets it on, never off.
								if (volumnpity > 4) {
									activity.seatBeans.get(seatindex - 1).setShow_wave(true);
									activity.roomSeatAdapter.notifyItemChanged(seatindex - 1);
								}
							}
						} else {
							// A speaker with no mic position gets a wave only if they are the room
							// owner, shown on the owner seat view.
							if (uid.equals(String.valueOf(activity.roomBean.getOwner()))) {
								if (volumnpity > 4) {
									if (EmptyUtils.isNotEmpty(activity.roomSeat)) {
										activity.roomSeat.startWave();
									}
								}
							}
						}
						break;
					case 2:// 支付宝
						// msg.obj must be a Map here, or the cast fails.
						PayResult payResult = new PayResult((Map) msg.obj);
						String resultStatus = payResult.getResultStatus();
						// 判断resultStatus 为9000则代表支付成功
						if (TextUtils.equals(resultStatus, "9000")) {
							// payRestlt gets 0 on success and 1 on any other status.
							activity.payRestlt(0);
							UMengEvent.getUMentEvent().payUmeng(String.valueOf(activity.userBean.getId()), "", activity.payMoney + "", "alipay");
							MyToastUtil.showMyToast(activity.activity, "支付成功");
						} else {
							activity.payRestlt(1);
							RoomNewFragment.showAlert(activity.context, "支付失败:" + payResult.getMemo());

						}
						break;
					case 6:
						activity.showNoticeLayout(data.getString("title"), data.getString("content"));
						break;
					case 7:
						if (EmptyUtils.isNotEmpty(activity.roomBean)) {
							activity.getRelationshipInfoForId(String.valueOf(activity.roomBean.getOwner()));
						}
						break;
					case 9:
						activity.activity.switchContent(activity.changRoomBean);
						// Cleared after switching so the next room starts with
						// uploadYunxinComplete false.
						activity.uploadYunxinComplete = false;

						break;
				}

			}
		}
	}

}
