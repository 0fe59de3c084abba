/*
 * Stand-in for the location SDK's listener base class, which no registry serves: told each fix
 * that LocationClient delivers.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
