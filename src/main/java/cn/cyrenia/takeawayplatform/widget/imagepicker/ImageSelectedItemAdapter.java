/*
 * Shows picked images as square cells in a three-column grid, followed by one "add" cell while
 * there are fewer than maxPic images. getCount decides how many cells exist. getView binds each
 * cell either as a loaded image with a delete icon or as the add cell, and the registered listener
 * gets onSelect from the add cell and onDelete with the position from an image cell.
 * getGridViewHeight uses the same count, add cell included, to size the grid. The listener must be
 * set before cells are bound, because getView only wires clicks when it is non-null.
 */
package cn.cyrenia.takeawayplatform.widget.imagepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.util.ImageUtil;
import cn.cyrenia.takeawayplatform.util.PublicUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.List;

public class ImageSelectedItemAdapter extends BaseAdapter
{

    private List<ImageItem> imageList;//图片列表数据
    private int imageWidth;
    private OnImageItemClickListener onImageItemClickListener;//图片点击局监听器
    private Context mContext;
    /**
     * Upper bound on images; once the list reaches it, getCount drops the add cell.
     */
    private int maxPic;

    /**
     * @param context    android 环境
     * @param imageList  图片列表
     * @param imageWidth 图片宽度
     */
    public ImageSelectedItemAdapter(Context context, List<ImageItem> imageList, int imageWidth)
    {
        // Defaults to one image, so an empty list shows only the add cell and a single image
        // replaces it.
        this(context, imageList, imageWidth, 1);
    }

    /**
     * @param context    android 环境
     * @param imageList  图片列表
     * @param imageWidth 图片宽度
     */
    public ImageSelectedItemAdapter(Context context, List<ImageItem> imageList, int imageWidth, int maxPic)
    {
        this.mContext = context;
        this.imageList = imageList;
        this.imageWidth = imageWidth;
        this.maxPic = maxPic;
    }

    public int getGridViewHeight(int hspacing)
    {
        int rows;
        int count = getCount();
        // Ceiling division by three columns: 5 cells give 1 + 1 = 2 rows and (5 - 1) / 3 = 1 gap;
        // with 0 cells, (0 - 1) / 3 truncates to 0, so the height is 0.
        rows = count / 3 + (count % 3 > 0 ? 1 : 0);
        // 间距只在行与行之间，比行数少一
        return rows * imageWidth + ((count - 1) / 3) * hspacing;

    }

    @Override
    public int getCount()
    {
        int count = imageList == null ? 0 : imageList.size();
        // The one position past the list end is the add cell; for example, maxPic 9 with 4 images
        // gives 5 cells.
        return count < maxPic ? count + 1 : count;
    }

    @Override
    public Object getItem(int position)
    {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.system_select_image_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // 正常设置值
        if (position >= imageList.size())
        {
            // The add cell clears the icon's listener so that a delete handler left on a recycled
            // view cannot fire, and it moves the click to the whole root view.
            holder.iv_image.setVisibility(View.GONE);
            holder.iv_icon.setBackgroundResource(R.color.transport);
            holder.iv_icon.setImageResource(R.mipmap.asy);
            holder.iv_icon.setOnClickListener(null);
            if (onImageItemClickListener != null)
            {
                holder.rootView.setOnClickListener(v -> {
                    onImageItemClickListener.onSelect();
                });
                holder.iv_icon.setClickable(false);
            }
        }
        else
        {
            ImageItem item = imageList.get(position);
            // Glide sizes the request to imageWidth and shows the default image until loading
            // finishes.
            Glide.with(mContext).load(item.getUri())
                    .apply(new RequestOptions().placeholder(R.mipmap.img_default).override(imageWidth))
                    .into(holder.iv_image);
            holder.iv_image.setVisibility(View.VISIBLE);
            holder.iv_icon.setBackgroundResource(R.drawable.shape_grayf5_22cornor);
            holder.iv_icon.setImageResource(R.mipmap.icon_delete_black);
            if (onImageItemClickListener != null)
            {
                // Making the root unclickable stops a listener left from an earlier use as the add
                // cell from calling onSelect, so only the delete icon reacts here.
                holder.rootView.setClickable(false);
                holder.iv_icon.setOnClickListener(v -> {
                    onImageItemClickListener.onDelete(position);
                });
            }
        }
        return convertView;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener)
    {
        this.onImageItemClickListener = onImageItemClickListener;
    }

    /**
     * 图片点击监听接口
     */
    public interface OnImageItemClickListener
    {
        void onSelect();

        /**
         * Receives the list index of the image whose delete icon was tapped.
         */
        void onDelete(int position);

    }

    class ViewHolder
    {
        View rootView;
        ImageView iv_icon;
        ImageView iv_image;

        public ViewHolder(View convertView)
        {
            this.rootView = convertView;
            // Forces each cell to an imageWidth square, which getGridViewHeight assumes, then
            // rounds its corners by 8 dp.
            rootView.setLayoutParams(new ViewGroup.LayoutParams(imageWidth, imageWidth));
            iv_icon = rootView.findViewById(R.id.iv_icon);
            iv_image = rootView.findViewById(R.id.iv_image);
            ImageUtil.clipViewCorner(rootView, PublicUtil.dip2px(8.0F));
        }
    }
}
