/*
 * Shows a focusable popup, 80% of the display width, where the user sets a hammer count and buys
 * hammers with diamonds. Builder inflates the layout, wires its views and holds all purchase
 * state, while the popup class wraps it and, on each showAtLocation, passes in the price tier and
 * account and resets the count. A purchase is two chained signed requests: the first fetches a
 * transaction id for "buy_hammer", and its success handler posts the count and hammer type against
 * that id. Results reach the caller through ShareListener, which also hears each dismissal and
 * each close tap.
 */
package com.belmevex.mould.live.activity.home.room.room.bottom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.AccountBean;
import com.belmevex.mould.live.bean.UUIDUtils;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

// 购买锤子类
public class BuyHammerPopupWindow {
	
	private Builder mBuilder;
	private PopupWindow mPopupWindow;
	
	// 构造
	private BuyHammerPopupWindow(Builder builder) {
		mBuilder = builder;
		View contentView = builder.mPopupLayout;
		// The width is 0.8 of the display width, and the final true makes the popup focusable so
		// the count field can receive typed input.
		mPopupWindow = new PopupWindow(contentView, (int) (BaseUtils.getDisplayWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setContentView(contentView);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
		// A non-null background drawable is what lets outside touches dismiss a PopupWindow on
		// older platform versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// Every dismissal, whether from an outside touch, back or dismiss(), is reported to the
		// listener as shareCancel.
		mPopupWindow.setOnDismissListener(() -> {
			if (mBuilder.shareListener != null) {
				mBuilder.shareListener.shareCancel();
			}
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
	
	/**
	 * Position must be set before clear(), because clear() empties the field, the text watcher
	 * then writes "0" and recomputes the total using the current tier, giving "0钻石".
	 */
	public void showAtLocation(View parent, int gravity, int x, int y, AccountBean accountBean, int position) {
		mPopupWindow.showAtLocation(parent, gravity, x, y);
		mBuilder.setPosition(position);
		mBuilder.setAccount(accountBean);
		mBuilder.clear();
	}
	
	
	/**
	 * Holds the inflated views and all mutable purchase state; the popup only reads it through its
	 * fields and the setters below.
	 */
	public static class Builder {
		
		private Context context;
		private View mPopupLayout;
		private ShareListener shareListener; // 分享监听器
		private ImageView closeHammer;
		private ImageView goldEggImg;
		private ImageView addHammer;
		private ImageView reduceHammer;
		private EditText buyhammerCount;
		private TextView hammerAllPrice;
		private TextView buyHammerTv;

		private ConstraintLayout conss;
		private TextView buyHammer;
		private TextView hammerPrice;

		/**
		 * The one count that the text watcher, the plus and minus buttons, clear() and the
		 * purchase request all read and write.
		 */
		private int hammerCount=0;//锤子数量
		private AccountBean accountBean;//金币钻石数量
		/**
		 * Tier selector: 0 prices hammers at 20 diamonds each and sends hammer_type gold, any
		 * other value prices them at 200 and sends diamond.
		 */
		private int position=0;
		private String hammer_type="gold";//购买类型 gold 金锤 diamond 钻石锤子
		


		public Builder(Context context,AccountBean accountBean) {
			this.context = context;
			this.accountBean = accountBean;
			mPopupLayout = LayoutInflater.from(context).inflate(R.layout.smash_buy_hammer, null, true);
			// initUI must run before initEvent, since the listeners are attached to the views it
			// looks up.
			initUI();
			initEvent();
		}
		
		private void initUI() {
			closeHammer = mPopupLayout.findViewById(R.id.closeHammer);
			goldEggImg = mPopupLayout.findViewById(R.id.goldEggImg);
			addHammer = mPopupLayout.findViewById(R.id.addHammer);
			reduceHammer = mPopupLayout.findViewById(R.id.reduceHammer);
			buyhammerCount = mPopupLayout.findViewById(R.id.buyhammerCount);
			hammerAllPrice = mPopupLayout.findViewById(R.id.hammerAllPrice);
			buyHammerTv = mPopupLayout.findViewById(R.id.buyHammerTv);
			conss = mPopupLayout.findViewById(R.id.conss);
			buyHammer = mPopupLayout.findViewById(R.id.buyHammer);
			hammerPrice = mPopupLayout.findViewById(R.id.hammerPrice);
		}

		public void clear() {
			hammerCount=0;
			buyhammerCount.setText("");
		}

		private void initEvent() {
			// Taps on these surrounding areas hide the keyboard and take focus off the count
			// field.
			conss.setOnClickListener(v -> showInput(buyhammerCount));
			buyHammerTv.setOnClickListener(v -> showInput(buyhammerCount));
			goldEggImg.setOnClickListener(v -> showInput(buyhammerCount));
			// Restores the focus that the plus button turns off; returning false lets the EditText
			// still handle the touch normally.
			buyhammerCount.setOnTouchListener((v, event) -> {
				//获取到焦点
				buyhammerCount.setFocusable(true);
				buyhammerCount.setFocusableInTouchMode(true);
				return false;
			});

			buyhammerCount.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The watcher is detached while the text is rewritten, otherwise setText would
					// call onTextChanged again recursively. If the input parses to 5, the field
					// shows "5" and the total reads 100钻石 at tier 0 or 1000钻石 at any other tier.
					buyhammerCount.removeTextChangedListener(this);
					if (s.length() > 0) {
						hammerCount =  BaseUtils.Str2Num(buyhammerCount.getText().toString().trim());
					} else {
						hammerCount = 0;
					}
					buyhammerCount.setText(String.valueOf(hammerCount));
					if (position==0){
						hammerAllPrice.setText((hammerCount * 20)+"钻石");
					}else{
						hammerAllPrice.setText((hammerCount * 200)+"钻石");
					}
					buyhammerCount.addTextChangedListener(this);
					// setText moves the cursor to the start, so it is put back at the end to allow
					// continued typing.
					buyhammerCount.setSelection(buyhammerCount.getText().length());
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			//购买锤子点击
			buyHammer.setOnClickListener(v -> {
				//1.锤子数量必须>0
				if (hammerCount<=0){
					// A zero count, including an empty field, stops here before any request is
					// made.
					MyToastUtil.showMyToast(context,"锤子数量必须大于0");
					return;
				}

				// The balance check is 20 per hammer against the credit balance; for example 10
				// hammers cost 200, so a balance of 150 shows the top-up toast and stops.
				int cost = hammerCount * 20;
				if (cost > accountBean.getCredit_balance()){
					MyToastUtil.showMyToast(context, "钻石不足,请充值");
					return;
				}

				//1 在购买锤子
				buyHammer();
			});

			//增加按钮
			addHammer.setOnClickListener(v -> {
				// Each tap adds 10, so 0 becomes 10 with a total of 200 at tier 0 or 2000
				// otherwise; the setText also fires the watcher, which re-parses the same value.
				hammerCount+=10;
				buyhammerCount.setText(String.valueOf(hammerCount));
				if (position==0){
					hammerAllPrice.setText((hammerCount * 20)+"钻石");
				}else {
					hammerAllPrice.setText((hammerCount * 200)+"钻石");
				}

				// Takes focus away from the field after a button change; the touch listener gives
				// it back.
				buyhammerCount.setFocusable(false);
			});
			//减号按钮
			reduceHammer.setOnClickListener(v -> {
				// Each tap subtracts 10 and clamps at zero, so a count of 5 becomes -5 and then 0.
				if (hammerCount<=0){
					return;
				}
				hammerCount-=10;
				if (hammerCount<0){
					hammerCount=0;
				}
				buyhammerCount.setText(String.valueOf(hammerCount));
				if (position==0){
					hammerAllPrice.setText((hammerCount * 20)+"钻石");
				}else{
					hammerAllPrice.setText((hammerCount * 200)+"钻石");
				}
			});
			//购买砸蛋返回
			closeHammer.setOnClickListener(v -> {
				// The close button only notifies the listener and does not dismiss the popup
				// itself.
				if (shareListener != null) {
					shareListener.shareCancel();
				}
			});
		}
		
		public Builder setShareListener(ShareListener shareListener) {
			this.shareListener = shareListener;
			return this;
		}
		


		public BuyHammerPopupWindow build() {
			return new BuyHammerPopupWindow(this);
		}


		/**
		 * 隐藏键盘
		 */
		private void showInput(EditText inputInfoText) {
			// Hides the soft keyboard for the field's window and clears the field's focus.
			InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(inputInfoText.getWindowToken(), 0);
			inputInfoText.clearFocus();
		}


		//购买锤子
		private void buyHammer(){
			//获取交易流水号
			payAccountFirst("","buy_hammer",0);
		}

		//1.获取交易流水号
		private void payAccountFirst(String gift_code,String transaction_type,int credit_amount) {
			// A fresh nonce is made per request, and the TreeMap hands the parameters to SignUtils
			// in sorted key order.
			String nonce = UUIDUtils.generateUUID();

			Map params = new TreeMap();
			params.put("transaction_type",transaction_type);
			params.put("nonce",nonce);
			String signature = SignUtils.getSignStr(params);

			String authorization = "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
			Observable<Response<JsonObject>> api = APIRequest.getRequestInterface().getPaiId(authorization, transaction_type, nonce, signature);
			// The request runs on the IO scheduler and results arrive on the Android main thread,
			// so the toasts and the listener run on the UI thread.
			api.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<Response<JsonObject>>() {
						@Override
						public void onSubscribe(Disposable d) {

						}

						@Override
						public void onNext(Response<JsonObject> response) {
							try {
								ResponseBody errorBody = response.errorBody();
								JsonObject jsonBody = response.body();
								// A non-null body means success; otherwise the error body is
								// turned into a message, and with neither a generic network-error
								// toast is shown.
								if (jsonBody != null) {
									// Only the "buy_hammer" type continues into the second
									// request; other types have no branch.
									switch (transaction_type){
										case "buy_hammer":
											JsonObject asJsonObject = jsonBody.get("data").getAsJsonObject();
											String transaction_id = asJsonObject.get("transaction_id").getAsString();

											postBuyHammer(transaction_id);
											break;
									}

								} else if (errorBody != null) {
									String errorMsg = HttPErrorUtils.getHttpErrorStr(errorBody.string());
									MyToastUtil.showMyToast(context, errorMsg);
								} else {
									MyToastUtil.showMyToast(context,"网络连接错误,请重试");
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Throwable e) {
							MyToastUtil.showMyToast(context,e.toString());
						}

						@Override
						public void onComplete() {

						}
					});

		}

		//3.购买锤子
		private void postBuyHammer(String transaction_id) {

			// The id is also kept in the static Common.transaction_id, where other code can read
			// it.
			Common.transaction_id=transaction_id;
			//这里的hammer_type  gold 普通锤 diamond 高级锤
			Map params = new TreeMap();
			// The count is read when the first response arrives, not when buy was tapped.
			params.put("count",String.valueOf(hammerCount));
			params.put("transaction_id",transaction_id);
			params.put("hammer_type",hammer_type);
			String signature = SignUtils.getSignStr(params);

			String authorization = "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
			Observable<Response<JsonObject>> api = APIRequest.getRequestInterface().postBuyHammer(authorization, transaction_id, signature, hammerCount,hammer_type);
			api.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<Response<JsonObject>>() {
						@Override
						public void onSubscribe(Disposable d) {

						}

						@Override
						public void onNext(Response<JsonObject> response) {
							try {
								ResponseBody errorBody = response.errorBody();
								JsonObject jsonBody = response.body();
								if (jsonBody != null) {

									JsonObject data = jsonBody.getAsJsonObject("data");
									MyToastUtil.showMyToast(context,"购买成功");

									MobclickAgent.onEvent(context,"buy_hammer");

									// Replacing the account with the returned data means the next
									// balance check uses the updated balance, and the listener
									// receives the same object.
									accountBean = new Gson().fromJson(data,AccountBean.class);
									//告诉当前的余额
									if (shareListener != null) {
										shareListener.buy_result(accountBean);
									}

								} else if (errorBody != null) {
									String errorMsg = HttPErrorUtils.getHttpErrorStr(errorBody.string());
									MyToastUtil.showMyToast(context, errorMsg);
								} else {
									MyToastUtil.showMyToast(context,"网络连接错误,请重试");
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Throwable e) {
							MyToastUtil.showMyToast(context,e.toString());
						}

						@Override
						public void onComplete() {

						}
					});

		}


		public void setAccount(AccountBean accountBean){
			this.accountBean=accountBean;
		}

		public void setPosition(int position) {
			this.position=position;
			// Any non-zero position maps to the diamond hammer type.
			if (position==0){
				hammer_type="gold";
			}else{
				hammer_type="diamond";
			}
		}

		/**
		 * Callbacks to the host: shareCancel on close or dismiss and buy_result with the new
		 * balance.
		 */
		public interface ShareListener {
			void shareCancel();
			void buy_result(AccountBean accountBean);
			void pay_layout();
		}
		
	}
	
}
