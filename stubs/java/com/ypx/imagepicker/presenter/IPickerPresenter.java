/*
 * Stand-in for the image picker library, which no registry serves: the presenter type that the picker calls.
 */
package com.ypx.imagepicker.presenter;

import android.content.Context;
import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;

public interface IPickerPresenter {

    void displayImage(View view, ImageItem item, int size, boolean fullScreen);

    void tip(Context context, String msg);
}
