/*
 * Declares an empty class with no fields or methods.
 */
package cn.cyrenia.takeawayplatform.network.webService.request;

public class VersionUpdateManager {
}
