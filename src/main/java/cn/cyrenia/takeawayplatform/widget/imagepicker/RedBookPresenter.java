package cn.cyrenia.takeawayplatform.widget.imagepicker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * 图片选择器的展示: pictures through Glide, tips as toasts.
 */
public class RedBookPresenter implements IPickerPresenter {

    /**
     * A grid cell gets a square thumbnail of the given size; full screen shows the whole picture.
     */
    @Override
    public void displayImage(View view, ImageItem item, int size, boolean fullScreen) {
        if (!(view instanceof ImageView)) {
            return;
        }
        RequestOptions options = fullScreen ? new RequestOptions().fitCenter() : new RequestOptions().centerCrop();
        if (!fullScreen && size > 0) {
            options = options.override(size);
        }
        Glide.with(view).load(item.getUri()).apply(options).into((ImageView) view);
    }

    @Override
    public void tip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
