package cn.cyrenia.takeawayplatform.util;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * As in PublicUtil: null, "" and the literal text "null" count as empty.
     */
    public static boolean isNull(String str) {
        return PublicUtil.isNull(str);
    }

    public static boolean isNotNull(String str) {
        return PublicUtil.isNotNull(str);
    }

    /**
     * An empty value or "0" is zero.
     */
    public static boolean isZero(String str) {
        return isNull(str) || "0".equals(str);
    }

    public static boolean isNotZero(String str) {
        return !isZero(str);
    }

    /**
     * Joins the items with the separator, e.g. ["a", "b"] and ";" give "a;b"; an empty list gives "".
     */
    public static String join(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
