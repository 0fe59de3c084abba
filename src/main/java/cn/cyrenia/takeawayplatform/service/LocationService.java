/*
 * Holds a private lock that the constructor, start and stop each synchronize on; their
 * synchronized blocks contain no statements.
 */
package cn.cyrenia.takeawayplatform.service;

import android.content.Context;

public class LocationService {
    private Object objLock = new Object();




    public LocationService(Context context) {
        synchronized (objLock) {
        }
    }




    public void start() {
        synchronized (objLock) {
        }
    }

    public void stop() {
        synchronized (objLock) {
        }
    }




}
