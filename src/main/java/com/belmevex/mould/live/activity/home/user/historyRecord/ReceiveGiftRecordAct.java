/*
 * Shows the user's gift log as a paged pull-to-refresh list, either received or sent gifts
 * according to the "type" extra, with an optional date filter. onCreate reads the type, sets the
 * titles and header date, then builds an adapter over the shared list and hands both to
 * RefreshLoadUtil. RefreshLoadUtil calls getGiftLog with a page index and size whenever it needs
 * data. Each response is merged into that same list. A first-page response also sets the points
 * total and the header date. Choosing a date in the dialog stores it in currentSelectDate, which
 * every later request sends, and then reloads the list.
 */
package com.belmevex.mould.live.activity.home.user.historyRecord;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.GiftLogBean;
import com.belmevex.mould.live.dialog.SelectTimeDialog;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.DateUtil;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.IntentUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.RefreshLoadUtil;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ReceiveGiftRecordAct extends BaseActivity {

  @BindView(R.id.topText)
  TextView topText;
  @BindView(R.id.topBack)
  ImageView topBack;
  @BindView(R.id.topRight)
  TextView topRight;
  @BindView(R.id.tv_date_time)
  TextView tvDateTime;
  @BindView(R.id.tv_gift_value)
  TextView tvGiftValue;
  @BindView(R.id.tv_value_tip)
  TextView tvValueTip;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.noGiftImg)
  ImageView noGiftImg;
  @BindView(R.id.noGift)
  TextView noGift;
  /**
   * An empty string means no date filter. It is sent as-is to the server, and the header then
   * falls back to today's date.
   */
  private String currentSelectDate = "";

  private SelectTimeDialog selectTimeDialog;
  /**
   * Shared state: the adapter renders this list and refreshLoadUtil fills it. Reads of list after
   * refreshListData therefore see the merged result.
   */
  private List<GiftLogBean> list = new ArrayList<>();
  private RefreshLoadUtil<GiftLogBean> refreshLoadUtil;
  private BaseRecyclerAdapter<GiftLogBean> adapter;

  /**
   * initTitleAndText and the adapter call type.equals, so the starting intent must carry a "type"
   * string. Any value other than RECEIVE_GIFT is shown as sent gifts.
   */
  private String type;

  /**
   * The same strings are sent to the server as the type parameter of the log request.
   */
  public static final String SEND_GIFT = "send";
  public static final String RECEIVE_GIFT = "receive";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_receive_gift_record);
    ButterKnife.bind(this);

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      type = bundle.getString("type");
    }
    initTitleAndText();
    // topRight becomes the date-picker button, and onViewClicked routes its clicks to
    // showSelectTimeDialog.
    topRight.setVisibility(View.VISIBLE);
    topRight.setBackgroundResource(R.drawable.icon_select_time);
    initRecyclerView();
  }

  private void initTitleAndText() {
    // Only the received view shows the points total line, which setReceiveGiftTotalTv fills later.
    if (type.equals(RECEIVE_GIFT)) {
      topText.setText("收礼记录");
      tvValueTip.setVisibility(View.VISIBLE);
      tvGiftValue.setVisibility(View.VISIBLE);
    } else {
      topText.setText("送礼记录");
      tvValueTip.setVisibility(View.GONE);
      tvGiftValue.setVisibility(View.GONE);
    }
    tvDateTime.setText(DateUtil.getCurrentDate());
  }

  private void initRecyclerView() {
    refreshLoadUtil = new RefreshLoadUtil<>(this, refreshLayout, false);
    new LayoutManagerTool.Builder(this, recyclerView).size(1)
        .orientation(LinearLayout.VERTICAL)
        .paddingTop(5)//顶部padding间距
        .build()
        .linearLayoutMgr();
    recyclerView.setNestedScrollingEnabled(false);
    adapter = new BaseRecyclerAdapter<GiftLogBean>(this, R.layout.item_receive_gift_record_layout, list) {

      @Override
      public void convert(ViewHolder helper, GiftLogBean item, int position) {
        // Rows are reused, so every branch below writes each view it handles, even with an empty
        // string, to avoid leaving an earlier item's data in place.
        ImageView imgGift = (ImageView) helper.getView(R.id.iv_gift_img);
        TextView textGiftName = (TextView) helper.getView(R.id.tv_gift_name);
        TextView textPeopleName = (TextView) helper.getView(R.id.tv_give_people_neme);
        TextView textGiftValue = (TextView) helper.getView(R.id.tv_integral_value);
        TextView textTIme = (TextView) helper.getView(R.id.tv_time);

        // With a null gift, the icon, name and value views are cleared for this row.
        if (item.getGift() != null) {
          GlideUtils.getGlideUtils().glideLoadToUrlNormal(item.getGift().getIcon(), imgGift);
          textGiftName.setText(item.getGift().getName());
          // The sign follows the type, so a gift worth 10 shows "+10积分" when received and "-10积分"
          // when sent.
          if (type.equals(RECEIVE_GIFT)) {
            textGiftValue.setText("+" + item.getGift().getValue() + "积分");
          } else {
            textGiftValue.setText("-" + item.getGift().getValue() + "积分");
          }
        } else {
          GlideUtils.getGlideUtils().glideLoadToUrlNormal((String) null, imgGift);
          textGiftName.setText("");
          textGiftValue.setText("");
        }
        textTIme.setText(DateUtil.getTimeFromDateAndTime(item.getCreated_at()));
        if (type.equals(RECEIVE_GIFT)) {
          if (item.getGiver() != null) {
            textPeopleName.setText("送礼人：" + item.getGiver().getName());
          } else {
            textPeopleName.setText("");
          }
        } else {
          // Only the first receiver is named for sent gifts; an empty receiver list clears the
          // text.
          if (item.getReceivers() != null && !item.getReceivers().isEmpty()) {
            textPeopleName.setText("收礼人：" + item.getReceivers().get(0).getName());
          } else {
            textPeopleName.setText("");
          }
        }
      }
    };
    // The callback is how RefreshLoadUtil asks for data. It chooses page and pageSize, and
    // getGiftLog treats page as zero-based.
    refreshLoadUtil.startRefresh(list, adapter, new RefreshLoadUtil.RefreshLoadCallBack() {

      @Override
      public void httpListRecord(int page, int pageSize) {
        getGiftLog(page, pageSize);
      }
    });

    recyclerView.setAdapter(adapter);
  }

  private void getGiftLog(final int page, int pageSize) {
    // The offset is page * pageSize, so page 2 with a size of 10 asks for records starting at 20.
    // The request runs on the io scheduler and its results arrive on the main thread, because
    // onNext touches views.
    APIRequest.getModelRequestInterface()
        .getGiftLog("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), page * pageSize, pageSize, currentSelectDate, type)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ErrorObserver<Response<JsonObject>>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(Response<JsonObject> responseBodyResponse) {
            try {
              // ProDismiss runs both on entry and in the IOException path.
              ProDismiss();
              // Under Retrofit, errorBody is filled and body is null for a non-2xx response, which
              // decides the branch below.
              ResponseBody body = responseBodyResponse.errorBody();
              JsonObject object = responseBodyResponse.body();

              if (object != null) {
                // The response is expected to hold an array under data.logs.
                JsonArray jsonArray = object.get("data").getAsJsonObject().getAsJsonArray("logs");
                setReceiveGiftTotalTv(page, object);
                refreshLoadUtil.refreshListData(jsonArray, GiftLogBean.class);
                // Checked after the merge, so the empty-state views reflect the whole list and not
                // just this page.
                if (list.size() != 0) {
                  noGift.setVisibility(View.INVISIBLE);
                  noGiftImg.setVisibility(View.INVISIBLE);
                } else {
                  noGift.setVisibility(View.VISIBLE);
                  noGiftImg.setVisibility(View.VISIBLE);
                }
                // Must come after refreshListData, because it reads the first item of the merged
                // list.
                setCurrentSelectDate(page);
              } else {
                if (body != null) {
                  // body.string() can throw an IOException, which is handled by the catch below.
                  MyToastUtil.showMyToast(ReceiveGiftRecordAct.this, HttPErrorUtils.getHttpErrorStr(body.string()));
                } else {
                  MyToastUtil.showMyToast(ReceiveGiftRecordAct.this, "网络连接错误,请重试");
                }
              }
            } catch (IOException e) {
              e.printStackTrace();
              ProDismiss();
            } finally {
              // The finally block stops the refresh and load animation on every outcome of onNext,
              // and onError does the same for failures.
              refreshLoadUtil.stopRefreshLoad();
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            refreshLoadUtil.stopRefreshLoad();
          }

          @Override
          public void onComplete() {

          }
        });
  }

  private void setReceiveGiftTotalTv(int page, JsonObject object) {
    // Only the first page sets the total, and only when data.total is present and not JSON null.
    // For example, a total of 120 shows "120积分", and later pages leave that text unchanged.
    if (page == 0 && object.get("data").getAsJsonObject().has("total") && !object.get("data").getAsJsonObject().get("total").isJsonNull()) {
      int value = object.get("data").getAsJsonObject().get("total").getAsInt();
      tvGiftValue.setText(value + "积分");
    }
  }

  private void setCurrentSelectDate(int page) {
    // Only the first page sets the header. It shows the first record's date, or the picked date
    // (today when none is picked) when the list is empty.
    if (page == 0) {
      if (!list.isEmpty()) {
        tvDateTime.setText(DateUtil.getDateFromDateAndTime(list.get(0).getCreated_at()));
      } else {
        tvDateTime.setText(currentSelectDate.isEmpty() ? DateUtil.getCurrentDate() : currentSelectDate);
      }
    }
  }

  private void showSelectTimeDialog() {
    // The dialog is created once and then reused, so its listener is attached only a single time.
    if (selectTimeDialog == null) {
      selectTimeDialog = new SelectTimeDialog(this, -1, new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
          // The chosen date is stored before the reload, so the next getGiftLog call sends it as
          // the filter.
          currentSelectDate = DateUtil.withDateGetTime(date);
          tvDateTime.setText(currentSelectDate);
          // Asks RefreshLoadUtil to fetch again, which reaches getGiftLog with the new date.
          refreshLoadUtil.reloadListData();
        }
      });
    }
    selectTimeDialog.showDialog();
  }

  @OnClick({ R.id.topBack, R.id.topRight })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.topBack:
        finish();
        break;
      case R.id.topRight:
        showSelectTimeDialog();
        break;
      default:
        break;
    }
  }

  /**
   * Puts the type into the extras read by onCreate. Callers should pass SEND_GIFT or RECEIVE_GIFT.
   */
  public static void actionStart(Context act, String type) {
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    IntentUtil.intentToActivity(act, ReceiveGiftRecordAct.class, bundle);
  }
}
