/*
 * Stand-in for the image picker library, which no registry serves: a small working multi-image
 * picker (see MultiPickerBuilder).
 */
package com.ypx.imagepicker;

import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public class ImagePicker {

	public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
		return new MultiPickerBuilder(presenter);
	}
}
