/*
 * Common base for screens. onCreate inflates the subclass layout, binds views, prepares a loading
 * dialog, calls the subclass setup hook and registers the activity in the application's list;
 * onDestroy undoes each step. It also wraps stored login values, JSON parsing helpers, toasts, a
 * network check and a two-button dialog. checkResult reads a web service reply and reports success
 * for accepted flags. When the server says the login has expired, it clears login data, opens the
 * login screen and finishes all tracked activities.
 */
package cn.cyrenia.takeawayplatform.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cyrenia.takeawayplatform.MyApplication;
import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.entity.BaseVo;
import cn.cyrenia.takeawayplatform.entity.ResultVo;
import cn.cyrenia.takeawayplatform.function.Login.Login;
import cn.cyrenia.takeawayplatform.network.webService.request.WebServiceRequest;
import cn.cyrenia.takeawayplatform.util.JsonParserUtil;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.widget.DialogWithTwoBtn;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * 基类，以后所有的activitiy都继承于本类
 */
public abstract class BaseActivity extends AppCompatActivity {
	
	/**
	 * Holds the view binding made in onCreate; it is released in onDestroy.
	 */
	Unbinder unbinder;
	protected Dialog loadDialog;
	Context sonContext;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the layout must be set before binding looks up its views, and initWidget
		// runs after binding so subclasses can use bound fields.
		setContentView(getLayoutId());
		unbinder = ButterKnife.bind(this);
		loadDialog = createLoadingDialog(R.string.load_str);
		initWidget();
		MyApplication.addActivity(this);
	}

	/**
	 * Counts as logged in only when the stored user id passes PublicUtil.isNotNull; no token is
	 * checked.
	 */
	protected boolean isLogin() {
		if (PublicUtil.isNotNull(getLoginUserId())) {
			return true;
		}
		return false;
	}

	public abstract int getLayoutId();

	public abstract void initWidget();
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
		// Dismissed here so a dialog that is still showing is closed along with the screen.
		loadDialog.dismiss();
		MyApplication.delActivity(this);
	}

	/**
	 * toast自定义
	 * @param msg
	 */
	public void initToast(String msg){
		// Messages that fail PublicUtil.isNotNull are dropped without a toast, unlike the
		// resource-id overload, which always shows.
		if(PublicUtil.isNotNull(msg)){
			Toast.makeText(this, ""+msg, Toast.LENGTH_SHORT).show();
		}
	}
	public void initToast(int msgResId){
		Toast.makeText(this, msgResId, Toast.LENGTH_SHORT).show();
	}
	protected String map2Json(Map<String, Object> map) {
		return PublicUtil.map2Json(map);
	}
    /**
     * Returns true only when the reply parses and retFlag is "1" or "2". A web error marker, an
     * unparsable or null reply, another flag, or an expired login all return false, each with a
     * toast. Example: retStatus "1" with retFlag "2" and showTip false returns true with no toast.
     */
    protected boolean checkResult(Context context,String json,String defaultTip,boolean showTip){
		boolean result = false;
		if(WebServiceRequest.WEB_ERROR.equals(json)){
			initToast(defaultTip);
		}else{
			try {
				ResultVo resultVo = (ResultVo) JsonParserUtil.parseJson2Vo(json, ResultVo.class);
				if(resultVo != null){
					// Expired login: toast the server message, remove the push alias, open the
					// login screen, finish every tracked activity, wipe saved login data and the
					// new-push flag, then finish this screen and return false.
					if("0".equals(resultVo.getRetStatus())){//服务器返回登录已过期
						initToast(resultVo.getRetMsg());
						JPushInterface.deleteAlias(context,BaseContant.JPUSH_SEQUENCE);
						context.startActivity(new Intent(context,Login.class));
						MyApplication.finishAllActivity();
						PublicUtil.clearLoginMsg(this);
						SPUtils.getInstance().put("isPushNew","0");
						finish();
						return result;
					}
						// showTip affects only the success toast; any other flag always shows the
						// server message.
						if("1".equals(resultVo.getRetFlag()) || "2".equals(resultVo.getRetFlag())){
							if(showTip){
								initToast(resultVo.getRetMsg());
							}
							
							result = true;
						}else{
							initToast(resultVo.getRetMsg());
						}
				}else{
					initToast(defaultTip);
				}
			} catch (Exception e) {
				initToast(defaultTip);
				e.printStackTrace();
			}
		}

		return result;
		
	}
    /**
     * 加载提示框
     */
	protected Dialog createLoadingDialog(int textId) {
		// 得到加载view
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
		// The inflated view gets 70 dp params, and the dialog content is then set to 100 dp
		// square.
		v.setLayoutParams(new LinearLayout.LayoutParams(ConvertUtils.dp2px(70), ConvertUtils.dp2px(70)));
		// 加载布局
		LinearLayout layout = v.findViewById(R.id.dialog_view);
		// 提示文字
		TextView tipTextView = v.findViewById(R.id.tipTextView);
		tipTextView.setText(textId);
		// 创建自定义样式dialog
		Dialog loadingDialog = new Dialog(this,R.style.loading_dialog); 
		// 设置布局
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(ConvertUtils.dp2px(100), ConvertUtils.dp2px(100)));
		
		// The back key can cancel it, so callers should not assume it is still showing.
		loadingDialog.setCancelable(true);
		return loadingDialog;

	}
	
	/**
	 * 把json转换为vo
	 * @param json
	 * @param cls
	 * @return
	 */
	protected BaseVo parser2Vo(String json, Class<? extends BaseVo> cls)
	{
		return JsonParserUtil.parseJson2Vo(json, cls);
	}
	
	/**
	 * 把json转换为List<VO>
	 * @param json
	 * @param type
	 * @param nodeName
	 * @return
	 */
	protected ArrayList<? extends BaseVo> parser2List(String json, Type type, String nodeName) {
		return JsonParserUtil.parseJson2List(json, type, nodeName);
	}

	/**
	 * 获取当前登录的用户编号
	 * @return
	 */
	protected String getLoginUserId(){
		return SPUtils.getInstance().getString("userId");
	}
	protected String getAppid(){
		return SPUtils.getInstance().getString("appId");
	}
	protected String getToken(){
		return SPUtils.getInstance().getString("token");
	}
	/**
	 * 根据json解析出count元素的值
	 * @param json
	 * @return
	 */
	protected String getCount(String json){
		return JsonParserUtil.parseNodeResult(json, "count");
	}
	/**
     * 判断当前网络是否可用
     * @return
     */
    protected Boolean isNetAvailable(){
		// When offline it shows the no-internet toast itself, so callers need not show their own.
		if(NetworkUtils.isConnected()){
			return true;
		}else{
			initToast(R.string.noInternet);
			return false;
		}
    }
	/**
	 * 消息提示框
	 * 
	 * @param title
	 * @param message
	 */
	protected void createMsgDialog(String title, String message,
								   DialogInterface.OnClickListener clickListener) {
		DialogWithTwoBtn.Builder builder = new DialogWithTwoBtn.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.smsOk, clickListener);

		// The negative button only closes the dialog; the positive button runs the caller's
		// listener.
		builder.setNegativeButton(R.string.smsCancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});

		builder.create().show();
	}

}
