package cn.cyrenia.takeawayplatform.network.webService.request;

/**
 * 执行网络请求之后，将结果通过达通接口返回
 */
public interface ResultProvider<Result> {
	
	/**
	 * 请求成功后返回结果
	 * @param result --结果
	 */
	void doStuffWithResult(Result result);
}
