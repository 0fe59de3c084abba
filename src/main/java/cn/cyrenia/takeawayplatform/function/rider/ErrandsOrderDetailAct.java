/*
 * Loads one errand order from a web service and shows it on screen. initWidget reads the "orderId"
 * extra, shows the loading layout and sends the request. The reply comes back as a message to
 * MyHandler, which checks it, parses it into orderVo and either closes the screen or shows the
 * content and fills every view through setOrderData. The click handlers for copy, dial and map all
 * read orderVo, which is only set once a reply has been parsed.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.base.BaseActivity;
import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.entity.OrderVo;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import cn.cyrenia.takeawayplatform.network.webService.request.WebServicePool;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StatusBarUtils;
import cn.cyrenia.takeawayplatform.util.StringUtil;
import cn.cyrenia.takeawayplatform.widget.LoadingLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 跑腿订单详情页面
 *
 */
public class ErrandsOrderDetailAct extends BaseActivity implements View.OnClickListener{
	/**
	 * Tags the reply message so MyHandler can tell it belongs to this request; the string below is
	 * the web-service operation name sent with it.
	 */
	private static final int WHAT_ERRANDS_ORDER_DETAIL = 1;
	private final static String METHOD_ERRANDS_ORDER_DETAIL = "getErrandsOrderDetail";

	/**
	 * A Handler built with no arguments binds to the Looper of the thread that creates it, so
	 * replies are handled on the thread that runs initWidget.
	 */
	private  MyHandler myHandler;

	@BindView(R.id.btn_back)
	Button btn_back;
	@BindView(R.id.loading)
	LoadingLayout loading;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.iv_time)
	ImageView iv_time;
	@BindView(R.id.tv_time)
	TextView tv_time;
	@BindView(R.id.tv_pick_name)
	TextView tv_pickName;
	@BindView(R.id.tv_pick_distance)
	TextView tv_pickDistance;
	@BindView(R.id.rl_pick_phone)
	RelativeLayout rl_pickPhone;
	@BindView(R.id.ll_pick_location)
	LinearLayout ll_pickLocation;
	@BindView(R.id.tv_pick_address)
	TextView tv_pickAddress;
	@BindView(R.id.tv_receive_name)
	TextView tv_receiveName;
	@BindView(R.id.tv_receive_distance)
	TextView tv_receiveDistance;
	@BindView(R.id.rl_receive_phone)
	RelativeLayout rl_receivePhone;
	@BindView(R.id.ll_receive_location)
	LinearLayout ll_receiveLocation;
	@BindView(R.id.tv_receive_address)
	TextView tv_receiveAddress;
	@BindView(R.id.tv_remark)
	TextView tv_remark;
	@BindView(R.id.tv_number)
	TextView tv_number;
	@BindView(R.id.btn_copy)
	TextView btn_copy;
	@BindView(R.id.tv_create_time)
	TextView tv_createTime;
	
	private String orderId;
	/**
	 * Null until MyHandler parses a valid reply.
	 */
	private OrderVo orderVo;
	@Override
	public void initWidget(){
		StatusBarUtils.with(this).setColor(PublicUtil.convertColor("ffffff")).init();
		
		myHandler = new MyHandler();
		
		// The request carries this id as sent by the caller; it is null if the extra is missing.
		orderId = getIntent().getStringExtra("orderId");
		// The loading state is shown before the request goes out, and MyHandler swaps it for the
		// content only after a parsed reply.
		loading.setVisibility(View.VISIBLE);
		loading.showLoading();
		getOrderDetail();
		btn_back.setOnClickListener(this);
		rl_pickPhone.setOnClickListener(this);
		ll_pickLocation.setOnClickListener(this);
		rl_receivePhone.setOnClickListener(this);
		ll_receiveLocation.setOnClickListener(this);
		btn_copy.setOnClickListener(this);
	}

	/**
	 * Puts the session fields, the order id and the current location into a map, serializes it
	 * with map2Json and sends it; the reply reaches myHandler tagged with
	 * WHAT_ERRANDS_ORDER_DETAIL.
	 */
	private void getOrderDetail(){
		Map<String, Object> map = new HashMap<>();
		map.put("appId",getAppid());
		map.put("userId", getLoginUserId());
		map.put("token",getToken());
		map.put("orderId",orderId);
		map.put("location", BaseContant.CURRENT_LOCATION);

		WebServicePool mWebServicePool = new WebServicePool(WHAT_ERRANDS_ORDER_DETAIL,myHandler,"json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, ErrandsOrderDetailAct.METHOD_ERRANDS_ORDER_DETAIL);
		mWebServicePool.doRequest(mWebServicePool);
	}

	/**
	 * Requires a non-null orderVo, which MyHandler checks before calling this.
	 */
	private void setOrderData(){
		tv_title.setText(orderVo.getGoodsTypeName());
		tv_pickName.setText(orderVo.getPickUserName());
		tv_pickAddress.setText(orderVo.getPickAddress());
		// The distance value is shown as received, with "km" appended and no formatting.
		tv_pickDistance.setText(orderVo.getPickUserDistance()+"km");

		tv_receiveName.setText(orderVo.getReceiveUserName());
		tv_receiveAddress.setText(orderVo.getReceiveAddress());
		tv_receiveDistance.setText(orderVo.getReceiveUserDistance()+"km");

		// A positive overdue time takes precedence: the icon turns red and the text reads the
		// overdue string, the minutes and the minute unit. Otherwise the remaining send time is
		// shown, with a green icon above 10 minutes and an orange one at 10 or below. For example,
		// "15" gives green and "10" gives orange.
		int outTime = PublicUtil.str2int(orderVo.getOutTime());//超时时间
		if (outTime>0){
			iv_time.setImageResource(R.mipmap.icon_time_red);
			tv_time.setText(getResources().getString(R.string.outTime)+ orderVo.getOutTime() + getResources().getString(R.string.minute));
			PublicUtil.setTextColor(tv_time, "FF3A3D");
		}else{
			tv_time.setText( orderVo.getLastSendTime() + getResources().getString(R.string.minute));
			PublicUtil.setTextColor(tv_time,"333333");

			if(PublicUtil.str2int(orderVo.getLastSendTime()) > 10){
				iv_time.setImageResource(R.mipmap.icon_time_green);

			}else{
				iv_time.setImageResource(R.mipmap.icon_time_orange);
			}
		}
		//状态为4、5、6的订单不显示倒计时
		if("4".equals(orderVo.getStatus()) || "5".equals(orderVo.getStatus()) || "6".equals(orderVo.getStatus())){
			// This runs after the branch above, so for these statuses the time text and icon are
			// set first and then hidden.
			iv_time.setVisibility(View.GONE);
			tv_time.setVisibility(View.GONE);
		}
		// An empty remark shows "-" so the row never appears blank.
		tv_remark.setText(StringUtil.isNull(orderVo.getRemark())?"-":orderVo.getRemark());
		tv_number.setText(orderVo.getNumber());
		tv_createTime.setText(orderVo.getCreateTime());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_copy:
				// Copies only a non-empty order number, and any clipboard exception is swallowed,
				// so a failed copy shows no toast.
				if(StringUtil.isNotNull(orderVo.getNumber())){
					try{
						ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clipData = ClipData.newPlainText("text", orderVo.getNumber());
						clipboardManager.setPrimaryClip(clipData);
						initToast(R.string.copySuccess);
					}catch(Exception e){
					}
				}
				break;
			case R.id.rl_pick_phone:
				if(StringUtil.isNull(orderVo.getPickUserPhone())){
					return;
				}
				// ACTION_DIAL only opens the dialer with the number filled in; the user places the
				// call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderVo.getPickUserPhone())));
				break;
			case R.id.ll_pick_location:
				toLocationIntent(orderVo.getPickLocation(),orderVo.getPickAddress());
				break;
			case R.id.rl_receive_phone:
				if(StringUtil.isNull(orderVo.getReceiveUserPhone())){
					return;
				}
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderVo.getReceiveUserPhone())));
				break;
			case R.id.ll_receive_location:
				toLocationIntent(orderVo.getReceiveLocation(),orderVo.getReceiveAddress());
				break;
		}
	}

	/**
	 * A missing location shows a toast and stops; otherwise the map screen opens with the raw
	 * location string and the address as its label.
	 */
	private void toLocationIntent(String location,String locationName){
		if(StringUtil.isNull(location)){
			PublicUtil.initToast(ErrandsOrderDetailAct.this, R.string.lagLngnNull);
			return;
		}

		Intent intent = new Intent(ErrandsOrderDetailAct.this, LocationMapBaidu.class);
		intent.putExtra("location", location);
		intent.putExtra("locationName", locationName);
		startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.errands_order_detail;
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The reply body is read from the "soresult" key of the message bundle.
			String result = msg.getData().getString("soresult");
			switch (msg.what) {
				case WHAT_ERRANDS_ORDER_DETAIL:
					// A failed check or an unparsable reply closes the screen, because there is
					// nothing to show.
					if(!checkResult(ErrandsOrderDetailAct.this,result, getResources().getString(R.string.requestFail),false)) {
						finish();
						return;
					}

					orderVo = (OrderVo) parser2Vo(result,OrderVo.class);
					if(orderVo == null){
						finish();
						return;
					}
					// The content is revealed before the views are filled; both happen in the same
					// handler call, so no half-filled screen is drawn in between.
					loading.showContent();
					setOrderData();
					break;
				default:
					break;
			}
		}
	}

}
