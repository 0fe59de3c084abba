/*
 * Receives GoogleMapUtil results, with one method per lookup; null arrives when a request fails.
 */
package cn.cyrenia.takeawayplatform.util.location;

import cn.cyrenia.takeawayplatform.entity.BaiduiAddressVo;

import java.util.List;

public interface GoogleMapUtilInterface {
	void onSearchFinish(List<BaiduiAddressVo> searchList);

	void onGetPlaceByIdFinish(BaiduiAddressVo baiduiAddressVo);

	void onGetNearByPlaceFinish(List<BaiduiAddressVo> list);
	

}
