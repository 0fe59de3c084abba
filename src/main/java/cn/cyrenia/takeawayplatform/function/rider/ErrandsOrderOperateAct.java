/*
 * Lets a rider either start delivery (type 2) or confirm delivery (type 3) of an errand order,
 * optionally with a four-character receipt code and up to nine photos. initWidget reads the
 * "order" and "type" extras and sets up the title, the code row and a photo grid backed by
 * imageList, which the picker replaces and the grid's delete button shrinks. sureOperate validates
 * the input, raises isOperating and shows the dialog. A worker thread then compresses, turns and
 * saves each photo and sends a multipart upload. MyHandler receives the reply, resets the busy
 * state, and on success returns RESULT_OK and closes.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.cyrenia.takeawayplatform.MyApplication;
import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.base.BaseActivity;
import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.entity.OrderVo;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import cn.cyrenia.takeawayplatform.network.webService.request.HttpUploadFileRequestPool;
import cn.cyrenia.takeawayplatform.util.ImageUtil;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StatusBarUtils;
import cn.cyrenia.takeawayplatform.util.StringUtil;
import cn.cyrenia.takeawayplatform.util.YygyResourceDirGenerator;
import cn.cyrenia.takeawayplatform.widget.imagepicker.ImageSelectedItemAdapter;
import cn.cyrenia.takeawayplatform.widget.imagepicker.RedBookPresenter;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * 跑腿订单操作页面（开始送货  确认送达）
 *
 */
public class ErrandsOrderOperateAct extends BaseActivity implements View.OnClickListener{
	/**
	 * Tags the upload reply so MyHandler can match it.
	 */
	private final int WHAT_ORDER_OPERATION = 1;

	@BindView(R.id.btn_back)
	Button btn_back;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.btn_sure)
	TextView btn_sure;
	@BindView(R.id.ll_receipt_code)
	LinearLayout ll_receiptCode;
	@BindView(R.id.et_receipt_code)
	EditText et_receiptCode;
	@BindView(R.id.gv_pic)
	GridView gv_pic;

	private MyHandler myHandler;
	/**
	 * Any value other than 2 or 3 makes initWidget call finish.
	 */
	private int type;//2开始送货 3确认送达
	private OrderVo orderVo;

	private ArrayList<ImageItem> imageList;
	private ImageSelectedItemAdapter imageSelectedItemAdapter;

	/**
	 * Blocks repeat submissions: it is set before the worker thread starts and cleared when the
	 * reply arrives or the thread fails to start.
	 */
	private AtomicBoolean isOperating = new AtomicBoolean(false);
	@Override
	public void initWidget(){
		StatusBarUtils.with(this).setColor(PublicUtil.convertColor("ffffff")).init();

		// The order arrives as a Serializable extra and supplies both the receipt-code flag and
		// the request fields.
		orderVo = (OrderVo) getIntent().getSerializableExtra("order");
		type = getIntent().getIntExtra("type", 0);

		switch (type){
			case 2:
				tv_title.setText("开始送货");
				btn_sure.setText("开始送货");
				ll_receiptCode.setVisibility(View.GONE);
				break;
			case 3:
				tv_title.setText("确认送达");
				btn_sure.setText("确认送达");
				// The receipt-code row appears only when the order's haveReceiptCode is 1.
				ll_receiptCode.setVisibility(orderVo.getHaveReceiptCode()==1?View.VISIBLE:View.GONE);
				break;
			// finish does not return from this method, so the setup below still runs.
			default:
				finish();
				break;
		}

		// The dialog can't be dismissed by the user, so it stays up until MyHandler receives the
		// reply.
		loadDialog.setCancelable(false);
		myHandler = new MyHandler();
		btn_back.setOnClickListener(this);
		btn_sure.setOnClickListener(this);

		//初始化图片载入相关
		gv_pic.getLayoutParams().height = BaseContant.screenWidth;//空间的高度（根据 screenWidth屏幕的宽 得来的）
		imageList = new ArrayList<>();
		// The available width, after subtracting 48dp of spacing, is split into three columns. For
		// example, on a 1080px screen where 48dp converts to 144px, each cell is (1080-144)/3 =
		// 312px wide.
		int width = (BaseContant.screenWidth - PublicUtil.dip2px(48))/3;//每格图片的宽度
		imageSelectedItemAdapter = new ImageSelectedItemAdapter(this,imageList,width,9);
		gv_pic.setAdapter(imageSelectedItemAdapter);
		imageSelectedItemAdapter.setOnImageItemClickListener(new ImageSelectedItemAdapter.OnImageItemClickListener() {

			@Override
			public void onSelect() {
				pickImage();
			}

			@Override
			public void onDelete(int position) {
				// Edits the same list the worker thread later reads, so the upload sends only the
				// photos still shown.
				imageList.remove(position);
				imageSelectedItemAdapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 * Opens a multi-select picker preset with the current selection and replaces imageList with
	 * whatever it returns.
	 */
	private void pickImage(){
		ImagePicker.withMulti(new RedBookPresenter())
				.setMaxCount(9)//设置最大选中数
				.showCamera(true)//展示相机
				.setColumnCount(3)//列数
				.mimeTypes(MimeType.ofImage())//可选类型
				.filterMimeTypes(MimeType.GIF)//需要过滤的类型
				.setLastImageList(imageList)//上次选择的未变化列表
				.pick(ErrandsOrderOperateAct.this, new OnImagePickCompleteListener() {
					@Override
					public void onImagePickComplete(ArrayList<ImageItem> items) {
						//选择完成回调
						if(items==null || items.size()==0){
							// A null or empty result keeps the previous selection untouched.
							return;
						}

						// The list is replaced rather than appended to, so the grid shows exactly
						// the returned items.
						imageList.clear();
						imageList.addAll(items);
						imageSelectedItemAdapter.notifyDataSetChanged();
					}
				});
	}
	/**
	 * Validates the input, marks the screen busy and hands building and sending the request to a
	 * worker thread.
	 */
	private void sureOperate(){
		final String receiptCode = et_receiptCode.getText().toString().trim();
		// A code is required only when confirming delivery of an order that has one, and it must
		// be exactly 4 characters after trimming; "123" is rejected.
		if(type == 3 && orderVo.getHaveReceiptCode()==1){
			if(StringUtil.isNull(receiptCode)){
				initToast("请填写收货码");
				return;
			}
			if(receiptCode.length() != 4){
				initToast("请填写4位收货码");
				return;
			}
		}

		// Validation runs first, so the toasts still appear while a submission is pending.
		if(isOperating.get()){
			return;
		}

		try {
			isOperating.set(true);
			// The grey background signals the busy state; MyHandler or the catch below restores
			// the red one.
			btn_sure.setBackgroundResource(R.drawable.shape_grayf5_22cornor);
			loadDialog.show();

			// Runs on a worker thread, so the photos are scaled, turned and saved off the main
			// thread. The catch below only covers failures in starting it, not exceptions thrown
			// inside this block.
			new Thread(() -> {
				Map<String,String> map = new HashMap<>();
				map.put("appId",getAppid());
				map.put("userId",getLoginUserId());
				map.put("token",getToken());
				map.put("operateType", String.valueOf(type));
				map.put("orderId",orderVo.getOrderId());
				map.put("orderType","2");
				map.put("status",orderVo.getStatus());
				// A missing refund status is sent as an empty string.
				map.put("refundStatus",PublicUtil.isNull(orderVo.getRefundStatus())?"":orderVo.getRefundStatus());
				map.put("isAttorn",orderVo.getIsAttorn());
				map.put("isToShop",orderVo.getIsToShop());
				map.put("grabId",orderVo.getGrabId());
				// The code is sent only when the field is non-empty, whatever the type.
				if(StringUtil.isNotNull(receiptCode)){
					map.put("receiptCode",receiptCode);
				}

				// Processed copies are written to this cache folder before upload.
				String uploadDirPath = YygyResourceDirGenerator.getInstance().getSDcardFolderPath(BaseContant.IMAGE_CACHE_UPLOAD);
				Map<String,File> fileMap = new HashMap<>();
				List<String> paramNameList = new ArrayList<>();

				String filePath;
				for(int i=0;i<imageList.size();i++){
					filePath = imageList.get(i).getPath();
					try {
						// If any step below throws, filePath keeps the picked photo's path, so the
						// unprocessed original is uploaded instead. The rotation step uses the
						// degree read from the file to turn the photo upright.
						Bitmap bm = ImageUtil.compressByWidth(filePath, BaseContant.screenWidth, 200);
						int degree = ImageUtil.getBitmapDegree(filePath);
						//把图片旋转为正的方向
						bm = ImageUtil.rotateBitmapByDegree(bm, degree);
						filePath = ImageUtil.saveMyBitmap(bm,uploadDirPath, PublicUtil.getMD5Str(System.currentTimeMillis()+"") + ".jpg",".jpg");
					} catch (Exception e) {
						System.out.println("图片压缩失败");
						e.printStackTrace();
					}

					// Each file gets a random part name. The map key joins the path and that name
					// with "##", and the names are also collected in order for imgUrlItem, so two
					// photos give "_<uuid1>;_<uuid2>".
					String paramName = "_" + UUID.randomUUID().toString();
					fileMap.put(filePath + "##" + paramName, new File(filePath));
					paramNameList.add(paramName);
				}

				map.put("imgUrlItem", StringUtil.join(paramNameList, ";"));

				// The reply is posted to myHandler, so MyHandler handles it on the main thread
				// rather than on this worker thread.
				HttpUploadFileRequestPool uploadRequestPool = new HttpUploadFileRequestPool(WHAT_ORDER_OPERATION,MyApplication.IP + URLConstant.OPERATE_ORDER, myHandler,map, fileMap);
				uploadRequestPool.doRequest(uploadRequestPool);
			}).start();
		}catch (Exception e){
			isOperating.set(false);
			btn_sure.setBackgroundResource(R.drawable.shape_red_23cornor);
			loadDialog.dismiss();
			e.printStackTrace();
		}


	}

	/**
	 * 点击空白区域隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each finger-down the keyboard closes if the touch lands outside the focused text
		// field; the event is dispatched normally either way.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (shouldHideInput(v, ev)) {
				PublicUtil.closeKeyboard(et_receiptCode, this);
			}
			return super.dispatchTouchEvent(ev);
		}

		return super.dispatchTouchEvent(ev);


	}
	/**
	 * 是否需要隐藏软键盘
	 */
	private boolean shouldHideInput(View view, MotionEvent event) {
		// Only an EditText with focus can trigger hiding. The bounds test is strict: a field at
		// left 100 with width 200 treats x = 100 or x = 300 as outside.
		if (view != null && (view instanceof EditText)) {
			int[] leftTop = {0, 0};
			//获取输入框当前的location位置
			view.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_sure:
				sureOperate();
				break;
			case R.id.btn_back:
				finish();
				break;
		}
	}
	@Override
	public int getLayoutId() {
		return R.layout.errands_order_operate;
	}
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("soresult");
			switch (msg.what) {
				case WHAT_ORDER_OPERATION:
					// The busy state is reset on every reply, success or failure, so the rider can
					// retry after an error.
					loadDialog.dismiss();
					isOperating.set(false);
					btn_sure.setBackgroundResource(R.drawable.shape_red_23cornor);

					// On failure the screen stays open; on success the caller gets RESULT_OK and
					// the screen closes.
					if(!checkResult(ErrandsOrderOperateAct.this,result, getResources().getString(R.string.requestFail),true)) {
						return;
					}
					setResult(BaseContant.RESULT_OK);
					finish();
					break;
				default:
					break;
			}
		}
	}
}
