/*
 * Stand-in for the push SDK's TagAliasCallback, which no registry serves: told the result of
 * JPushInterface.setAliasAndTags (code 0 is success).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
