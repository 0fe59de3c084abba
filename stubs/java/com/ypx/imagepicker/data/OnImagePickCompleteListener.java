/*
 * Stand-in for the image picker library, which no registry serves: told the pictures chosen when
 * the picker is confirmed.
 */
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface OnImagePickCompleteListener {

	void onImagePickComplete(ArrayList<ImageItem> items);
}
