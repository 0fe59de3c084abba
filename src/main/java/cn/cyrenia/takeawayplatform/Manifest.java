/*
 * Holds the custom push-message permission string in a nested permission class.
 */
package cn.cyrenia.takeawayplatform;

/**
 * 自定义Manifest类,用于存放android:name属性所用到的各种字符
 */
public final class Manifest {
    public final static class permission{
        public static final String JPUSH_MESSAGE = "cn.cyrenia.takeawayplatform.permission.JPUSH_MESSAGE";
    }
}
