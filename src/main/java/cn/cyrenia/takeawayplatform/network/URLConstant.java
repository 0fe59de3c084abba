package cn.cyrenia.takeawayplatform.network;

import cn.cyrenia.takeawayplatform.MyApplication;

/**
 * 接口地址
 */
public class URLConstant {
	/**
	 * web service的命名空间
	 */
	public static final String NAME_SPACE = "http://ws.takeawayplatform.cyrenia.cn/";
	/**
	 * web service地址，IP改变后（获取域名、启动页）重新赋值
	 */
	public static String WS = MyApplication.IP + "takeAwayRider.ws";
	/**
	 * 登录方法
	 */
	public static final String LOGIN = "login";
	/**
	 * 跑腿订单操作（带图片上传）的地址，相对于MyApplication.IP，使用时拼上当前的IP
	 */
	public static final String OPERATE_ORDER = "operateOrder";
}
