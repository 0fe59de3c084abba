/*
 * Part of the stand-in for the platform's rider web service, which can't be had: the riders, shops
 * and orders in memory (started from rider-data.json on the class path) and each method of
 * takeAwayRider.ws, answered from that state. The SMS gateway is a plain stand-in: the code is
 * printed to the log.
 */
package riderserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class RiderService {
	private static final long MINUTE = 60 * 1000L;

	static class Rider {
		String riderId, phone, password, nickName, satisfy, areaIds, shopIds, workStatus;
		double[] location;
	}

	static class Shop {
		String shopId, areaId, shopName, shopAddress, shopPhone, shopLocation;
	}

	static class Order {
		String orderId, orderNumber, number, shopId, areaId, orderSort, goodsTypeName, remark;
		int orderType;
		String pickUserName, pickUserPhone, pickAddress, pickLocation;
		/** The receiving party: the customer of a takeaway order, the receiver of an errand. */
		String userName, userPhone, userAddress, userLocation;
		List<String[]> products = new ArrayList<>();
		String payPrice, originalPrice, deliveryPrice;
		/** 3 waiting to be grabbed, 1 taken, 2 delivering, 4 delivered, 5 commented, 6 cancelled. */
		String status, riderId, receiptCode;
		String isToShop = "0", refundStatus = "", isForceOrder = "0", isReserve = "0";
		/** Data file only: minutes since creation, minutes allowed, minutes taken, reserve offset. */
		int ago, limit = 45, done, reserveIn;
		List<String> attornFrom = new ArrayList<>();
		transient long created, grabAt, shopAt, sendAt, doneAt, reserveAt;
		transient List<byte[]> photos = new ArrayList<>();
	}

	static class Data {
		String appId;
		List<Rider> riders;
		List<Shop> shops;
		List<Order> orders;
	}

	private final Data data;
	private final Map<String, Rider> riders = new HashMap<>();
	private final Map<String, Shop> shops = new HashMap<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Set<String> smsValidated = new HashSet<>();
	/** The newest picture code, its number (in its address) and its PNG; a new one replaces it. */
	private String pictureCode;
	private int pictureCount;
	private byte[] picture;
	private final SecureRandom random = new SecureRandom();
	private final String baseUrl;

	RiderService(String baseUrl) throws IOException {
		this.baseUrl = baseUrl;
		try (Reader in = new InputStreamReader(RiderService.class.getResourceAsStream("rider-data.json"), StandardCharsets.UTF_8)) {
			data = new Gson().fromJson(in, Data.class);
		}
		long now = System.currentTimeMillis();
		for (Rider rider : data.riders) {
			riders.put(rider.riderId, rider);
		}
		for (Shop shop : data.shops) {
			shops.put(shop.shopId, shop);
		}
		for (Order o : data.orders) {
			orders.put(o.orderId, o);
			o.created = now - o.ago * MINUTE;
			o.reserveAt = "1".equals(o.isReserve) ? now + o.reserveIn * MINUTE : 0;
			boolean sent = o.status.matches("[245]");
			if (o.riderId != null) {
				o.grabAt = o.created + 2 * MINUTE;
			}
			if (sent || "1".equals(o.isToShop)) {
				o.isToShop = "1";
				o.shopAt = o.created + 8 * MINUTE;
			}
			if (sent) {
				o.sendAt = o.created + 12 * MINUTE;
			}
			if (o.status.matches("[456]")) {
				o.doneAt = o.created + Math.max(o.done, 20) * MINUTE;
			}
		}
	}

	/** One SOAP method: the request's JSON in, the reply's JSON out. */
	synchronized JsonObject call(String method, JsonObject req) {
		switch (method) {
			case "getDomain":
				return getDomain(str(req, "appId"));
			case "login":
				return login(req);
			case "getValidatePic":
				return validatePic();
			case "getSmsCode":
				return smsCode(phone(str(req, "phone")), str(req, "imageCode"));
			case "validateSmsCode":
				return validateSmsCode(phone(str(req, "phone")), str(req, "smsCode"));
			case "fixPassword":
				return fixPassword(phone(str(req, "phone")), str(req, "newPassword"));
		}
		Rider me = session(req);
		if (me == null) {
			return expired();
		}
		switch (method) {
			case "logout":
				sessions.remove(str(req, "token"));
				return reply("1", "退出登录成功");
			case "getRiderInfo":
				JsonObject info = reply("1", "");
				info.addProperty("workStatus", me.workStatus);
				return info;
			case "setRiderWorkStatus":
				me.workStatus = str(req, "workStatus");
				return reply("1", "");
			case "orderNum":
				return orderNum(me);
			case "getOrderListNew":
				return orderList(me, req);
			case "orderDetail":
			case "getErrandsOrderDetail":
				return orderDetail(me, req, "getErrandsOrderDetail".equals(method));
			case "operationOrder":
				return operate(me, req, new ArrayList<>());
			case "attornOrder":
				return attorn(me, orders.get(str(req, "orderId")), phone(str(req, "phone")));
			case "historyOrder":
				return history(me, req);
			case "uploadRiderNewestLoction":
				me.location = location(str(req, "location"));
				return reply("1", "");
		}
		return reply("0", "未知的方法：" + method);
	}

	/** The errand upload: its form fields and photos. */
	synchronized JsonObject upload(Map<String, String> fields, List<byte[]> photos) {
		JsonObject req = new JsonObject();
		fields.forEach(req::addProperty);
		Rider me = session(req);
		if (me == null) {
			return expired();
		}
		return operate(me, req, photos);
	}

	synchronized byte[] picture(String id) {
		return id.equals(String.valueOf(pictureCount)) ? picture : null;
	}

	synchronized String pictureCode() {
		return pictureCode;
	}

	synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	synchronized List<byte[]> photos(String orderId) {
		Order o = orders.get(orderId);
		return o == null ? null : new ArrayList<>(o.photos);
	}

	// ---- login and password ----

	private JsonObject getDomain(String appId) {
		if (!appId.equals(data.appId) && rider(appId) == null) {
			return reply("0", "未找到该账号所属的平台");
		}
		JsonObject reply = reply("1", "");
		reply.addProperty("domain", baseUrl);
		return reply;
	}

	private JsonObject login(JsonObject req) {
		Rider rider = rider(phone(str(req, "phone")));
		if (rider == null || !rider.password.equalsIgnoreCase(str(req, "password"))) {
			return reply("0", "账号或密码错误");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, rider.riderId);
		JsonObject reply = reply("1", "登录成功");
		reply.addProperty("appId", data.appId);
		reply.addProperty("memberId", rider.riderId);
		reply.addProperty("nickName", rider.nickName);
		reply.addProperty("userPic", "");
		reply.addProperty("token", token);
		reply.addProperty("satisfy", rider.satisfy);
		reply.addProperty("areaIds", rider.areaIds);
		reply.addProperty("shopIds", rider.shopIds);
		reply.addProperty("riderTitle", "骑手");
		reply.addProperty("moneyFlag", "¥");
		return reply;
	}

	private JsonObject validatePic() {
		pictureCode = CodePicture.newCode(random);
		try {
			picture = CodePicture.png(pictureCode, random);
		} catch (IOException e) {
			return reply("0", "图形验证码生成失败");
		}
		JsonObject reply = reply("1", "");
		reply.addProperty("picUrl", baseUrl + "validatePic/" + ++pictureCount + ".png");
		return reply;
	}

	private JsonObject smsCode(String phone, String imageCode) {
		if (rider(phone) == null) {
			return reply("0", "该手机号未注册");
		}
		if (pictureCode == null || !pictureCode.equalsIgnoreCase(imageCode)) {
			return reply("0", "图形验证码错误");
		}
		pictureCode = null;
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		smsValidated.remove(phone);
		System.out.println("[riderserver] SMS to " + phone + ": 您的验证码是" + code);
		return reply("1", "验证码已发送");
	}

	private JsonObject validateSmsCode(String phone, String smsCode) {
		String code = smsCodes.get(phone);
		if (code == null) {
			return reply("0", "请先获取短信验证码");
		}
		if (!code.equals(smsCode)) {
			return reply("0", "短信验证码错误");
		}
		smsCodes.remove(phone);
		smsValidated.add(phone);
		return reply("1", "验证成功");
	}

	private JsonObject fixPassword(String phone, String newPassword) {
		Rider rider = rider(phone);
		if (rider == null || !smsValidated.contains(phone)) {
			return reply("0", "请先验证短信验证码");
		}
		rider.password = newPassword;
		smsValidated.remove(phone);
		return reply("1", "密码修改成功，请重新登录");
	}

	// ---- orders ----

	private Predicate<Order> tab(Rider me, String type) {
		Predicate<Order> mine = o -> me.riderId.equals(o.riderId);
		Predicate<Order> refunding = o -> "1".equals(o.refundStatus);
		switch (type) {
			case "1":
				return mine.and(o -> "1".equals(o.status)).and(refunding.negate());
			case "2":
				return mine.and(o -> "2".equals(o.status)).and(refunding.negate());
			case "3":
				return o -> grabbable(me, o);
			case "4":
				return mine.and(refunding).and(o -> o.status.matches("[12]"));
			case "5":
				return mine.and(o -> o.status.matches("[45]"));
			case "":
				return mine.or(o -> grabbable(me, o));
		}
		return null;
	}

	private boolean grabbable(Rider me, Order o) {
		if (!"3".equals(o.status) || o.riderId != null) {
			return false;
		}
		String area = o.orderType == 1 ? shops.get(o.shopId).areaId : o.areaId;
		return Arrays.asList(me.areaIds.split(",")).contains(area)
				|| (o.shopId != null && Arrays.asList(me.shopIds.split(",")).contains(o.shopId));
	}

	private JsonObject orderNum(Rider me) {
		JsonObject reply = reply("1", "");
		String[] names = {"waitPickUpCount", "sendingCount", "grabMissionCount", "abnormalCount", "finishCount"};
		for (int i = 0; i < names.length; i++) {
			reply.addProperty(names[i], String.valueOf(orders.values().stream().filter(tab(me, String.valueOf(i + 1))).count()));
		}
		return reply;
	}

	private JsonObject orderList(Rider me, JsonObject req) {
		String type = str(req, "type");
		Predicate<Order> filter = tab(me, type);
		if (filter == null) {
			return reply("0", "订单类型错误");
		}
		String keyWord = str(req, "keyWord").toLowerCase(Locale.ROOT);
		Comparator<Order> order = type.matches("|5") ? Comparator.comparingLong(RiderService::lastEvent).reversed()
				: Comparator.comparingLong(o -> o.created);
		List<Order> found = orders.values().stream().filter(filter).filter(o -> matches(o, keyWord))
				.sorted(order).collect(Collectors.toList());
		double[] from = from(me, req);
		return page(found, req, o -> orderJson(o, from, new JsonObject()));
	}

	private boolean matches(Order o, String keyWord) {
		Shop shop = shops.get(o.shopId);
		for (String text : new String[]{o.orderNumber, o.number, o.userName, o.userPhone, o.userAddress,
				o.pickUserName, o.pickUserPhone, o.pickAddress, shop == null ? null : shop.shopName}) {
			if (text != null && text.toLowerCase(Locale.ROOT).contains(keyWord)) {
				return true;
			}
		}
		return false;
	}

	private JsonObject orderDetail(Rider me, JsonObject req, boolean errand) {
		Order o = orders.get(str(req, "orderId"));
		if (o == null || !(me.riderId.equals(o.riderId) || grabbable(me, o) || o.attornFrom.contains(me.riderId))) {
			return reply("0", "订单不存在");
		}
		if (errand && o.orderType != 2) {
			return reply("0", "该订单不是跑腿订单");
		}
		return orderJson(o, from(me, req), reply("1", ""));
	}

	/** operateType 4 grab, 1 at the shop, 5 start picking, 2 start delivery, 3 delivered. */
	private JsonObject operate(Rider me, JsonObject req, List<byte[]> photos) {
		Order o = orders.get(str(req, "orderId"));
		String type = str(req, "operateType");
		long now = System.currentTimeMillis();
		if (o == null) {
			return reply("0", "订单不存在");
		}
		if ("4".equals(type)) {
			if (!"3".equals(o.status) || o.riderId != null) {
				return reply("0", "手慢了，该订单已被抢");
			}
			if (!grabbable(me, o)) {
				return reply("0", "该订单不在您的配送范围内");
			}
			o.riderId = me.riderId;
			o.status = "1";
			o.grabAt = now;
			return reply("1", "抢单成功");
		}
		if (!me.riderId.equals(o.riderId)) {
			return reply("0", "该订单不是您的订单");
		}
		if ("1".equals(o.refundStatus)) {
			return reply("0", "订单退款处理中，暂不能操作");
		}
		switch (type) {
			case "1":
			case "5":
				if (!"1".equals(o.status)) {
					return reply("0", "订单不是待取货状态");
				}
				if ("1".equals(o.isToShop)) {
					return reply("0", "1".equals(type) ? "您已确认到店" : "您已开始取货");
				}
				o.isToShop = "1";
				o.shopAt = now;
				return reply("1", "1".equals(type) ? "已确认到店" : "已开始取货");
			case "2":
				if (!"1".equals(o.status)) {
					return reply("0", "订单不是待取货状态，不能开始配送");
				}
				o.status = "2";
				o.sendAt = now;
				o.photos.addAll(photos);
				return reply("1", "已开始配送");
			case "3":
				if (!"2".equals(o.status)) {
					return reply("0", "订单不是配送中状态，不能确认送达");
				}
				if (o.receiptCode != null && str(req, "receiptCode").isEmpty()) {
					return reply("0", "请填写收货码");
				}
				if (o.receiptCode != null && !o.receiptCode.equals(str(req, "receiptCode"))) {
					return reply("0", "收货码错误");
				}
				o.status = "4";
				o.doneAt = now;
				o.photos.addAll(photos);
				return reply("1", "订单已送达");
		}
		return reply("0", "未知的操作类型");
	}

	private JsonObject attorn(Rider me, Order o, String phone) {
		if (o == null || !me.riderId.equals(o.riderId)) {
			return reply("0", "该订单不是您的订单");
		}
		if (!"1".equals(o.status) || "1".equals(o.refundStatus)) {
			return reply("0", "只有待取货的订单可以转单");
		}
		if ("1".equals(o.isForceOrder)) {
			return reply("0", "强制指派的订单不能转单");
		}
		Rider to = rider(phone);
		if (to == null) {
			return reply("0", "未找到该手机号的骑手");
		}
		if (to == me) {
			return reply("0", "不能转给自己");
		}
		o.riderId = to.riderId;
		o.attornFrom.add(me.riderId);
		return reply("1", "转单成功，订单已转给" + to.nickName);
	}

	private JsonObject history(Rider me, JsonObject req) {
		List<Order> found = orders.values().stream()
				.filter(o -> (me.riderId.equals(o.riderId) && o.status.matches("[456]")) || o.attornFrom.contains(me.riderId))
				.sorted(Comparator.comparingLong(RiderService::lastEvent).reversed()).collect(Collectors.toList());
		return page(found, req, o -> {
			JsonObject item = new JsonObject();
			long late = (o.doneAt - deadline(o)) / MINUTE;
			String orderStatus = !me.riderId.equals(o.riderId) ? "4" : "6".equals(o.status) ? "3" : late > 0 ? "2" : "1";
			item.addProperty("orderType", o.orderType);
			item.addProperty("orderNumber", o.orderType == 2 ? o.number : o.orderNumber);
			item.addProperty("orderSort", o.orderSort);
			item.addProperty("orderStatus", orderStatus);
			item.addProperty("overTime", String.valueOf(Math.max(late, 0)));
			item.addProperty("deliveryPrice", o.deliveryPrice);
			item.addProperty("pickOrderTime", time(o.grabAt));
			item.addProperty("onShopTime", time(o.shopAt));
			item.addProperty("sendTime", time(o.sendAt));
			item.addProperty("deliveryTime", "6".equals(o.status) ? "" : time(o.doneAt));
			return item;
		});
	}

	/** The order's fields, added to j; distances from the given position. */
	private JsonObject orderJson(Order o, double[] from, JsonObject j) {
		long now = System.currentTimeMillis();
		long end = o.doneAt > 0 ? o.doneAt : now;
		long late = (end - deadline(o)) / MINUTE;
		Rider rider = o.riderId == null ? null : riders.get(o.riderId);
		j.addProperty("orderId", o.orderId);
		j.addProperty("orderType", o.orderType);
		j.addProperty("status", o.status);
		j.addProperty("orderStatus", "3".equals(o.status) ? "1" : "1".equals(o.status) ? "2" : "2".equals(o.status) ? "4" : "6".equals(o.status) ? "6" : "5");
		j.addProperty("refundStatus", o.refundStatus);
		j.addProperty("isAttorn", "0");
		j.addProperty("isAttornHelp", "0");
		j.addProperty("isToShop", o.isToShop);
		j.addProperty("isForceOrder", o.isForceOrder);
		j.addProperty("isReserve", o.isReserve);
		j.addProperty("pickDateTime", time(o.reserveAt));
		j.addProperty("grabId", "3".equals(o.status) ? "G" + o.orderId : "");
		j.addProperty("riderPhone", rider == null ? "" : rider.phone);
		j.addProperty("remark", o.remark == null ? "" : o.remark);
		j.addProperty("orderSort", o.orderSort);
		j.addProperty("deliveryPrice", o.deliveryPrice);
		j.addProperty("outTime", String.valueOf(Math.max(late, 0)));
		j.addProperty("lastSendTime", String.valueOf(Math.max(-late, 0)));
		j.addProperty("orderTime", time(o.created));
		j.addProperty("createTime", time(o.created));
		if (o.orderType == 2) {
			j.addProperty("number", o.number);
			j.addProperty("goodsTypeName", o.goodsTypeName);
			j.addProperty("haveReceiptCode", o.receiptCode == null ? 0 : 1);
			party(j, "pickUserName pickUserPhone pickAddress pickLocation pickUserDistance", from,
					o.pickUserName, o.pickUserPhone, o.pickAddress, o.pickLocation);
			party(j, "receiveUserName receiveUserPhone receiveAddress receiveLocation receiveUserDistance", from,
					o.userName, o.userPhone, o.userAddress, o.userLocation);
		} else {
			Shop shop = shops.get(o.shopId);
			j.addProperty("orderNumber", o.orderNumber);
			j.addProperty("payPrice", o.payPrice);
			j.addProperty("originalPrice", o.originalPrice);
			j.addProperty("shopIcon", "");
			party(j, "shopName shopPhone shopAddress shopLocation shopDistance", from,
					shop.shopName, shop.shopPhone, shop.shopAddress, shop.shopLocation);
			party(j, "userName userPhone userAddress userLocation userDistance", from,
					o.userName, o.userPhone, o.userAddress, o.userLocation);
			JsonArray products = new JsonArray();
			for (String[] p : o.products) {
				JsonObject product = new JsonObject();
				product.addProperty("productName", p[0]);
				product.addProperty("productRegular", p[1]);
				product.addProperty("productCount", p[2]);
				product.addProperty("productPrice", p[3]);
				products.add(product);
			}
			j.add("productList", products);
		}
		return j;
	}

	// ---- helpers ----

	/** A party of an order under the five names given: its name, phone, address, "lon,lat" and distance. */
	private static void party(JsonObject j, String names, double[] from, String... values) {
		String[] keys = names.split(" ");
		for (int i = 0; i < 4; i++) {
			j.addProperty(keys[i], values[i]);
		}
		j.addProperty(keys[4], distance(from, values[3]));
	}

	private static long deadline(Order o) {
		return o.created + o.limit * MINUTE;
	}

	private static long lastEvent(Order o) {
		return Math.max(Math.max(o.created, o.grabAt), Math.max(Math.max(o.shopAt, o.sendAt), o.doneAt));
	}

	/** The reply of a list: the count of all found, and the page that the request asks for. */
	private static JsonObject page(List<Order> all, JsonObject req, Function<Order, JsonObject> json) {
		int size = Math.max(1, num(req, "pageSize", 20));
		int from = (Math.max(1, num(req, "currPage", 1)) - 1) * size;
		JsonArray list = new JsonArray();
		all.stream().skip(from).limit(size).map(json).forEach(list::add);
		JsonObject reply = reply("1", "");
		reply.addProperty("count", String.valueOf(all.size()));
		reply.add("orderList", list);
		return reply;
	}

	/** The position that distances are measured from: the request's, else the rider's last upload. */
	private static double[] from(Rider me, JsonObject req) {
		double[] from = location(str(req, "location"));
		return from != null ? from : me.location;
	}

	private Rider session(JsonObject req) {
		String riderId = sessions.get(str(req, "token"));
		String userId = str(req, "userId");
		return riderId == null || (!userId.isEmpty() && !userId.equals(riderId)) ? null : riders.get(riderId);
	}

	private Rider rider(String phone) {
		for (Rider r : data.riders) {
			if (r.phone.equals(phone)) {
				return r;
			}
		}
		return null;
	}

	/** An account may be typed as "appId:phone"; the phone is the part after the colon. */
	private static String phone(String account) {
		return account.substring(account.lastIndexOf(':') + 1).trim();
	}

	/** The reply to a call whose token the server does not hold: retStatus 0 sends the rider to Login. */
	private static JsonObject expired() {
		JsonObject reply = reply("0", "登录已过期，请重新登录");
		reply.addProperty("retStatus", "0");
		return reply;
	}

	private static JsonObject reply(String retFlag, String retMsg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("retFlag", retFlag);
		reply.addProperty("retMsg", retMsg);
		reply.addProperty("retStatus", "1");
		return reply;
	}

	private static String str(JsonObject req, String key) {
		JsonElement e = req.get(key);
		return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
	}

	private static int num(JsonObject req, String key, int fallback) {
		try {
			return Integer.parseInt(str(req, key));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** "lon,lat" to {lon, lat}, or null. */
	private static double[] location(String text) {
		String[] parts = text == null ? new String[0] : text.split(",");
		try {
			return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Kilometres from the rider's position to a place, one decimal; "" while no position is known. */
	private static String distance(double[] from, String place) {
		double[] to = location(place);
		if (from == null || to == null) {
			return "";
		}
		double lat1 = Math.toRadians(from[1]), lat2 = Math.toRadians(to[1]);
		double dLat = lat2 - lat1, dLon = Math.toRadians(to[0] - from[0]);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
		return String.format(Locale.US, "%.1f", 6371.0 * 2 * Math.asin(Math.sqrt(a)));
	}

	private static String time(long millis) {
		return millis == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}
}
