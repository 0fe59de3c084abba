/*
 * Shows a non-cancelable dialog from pop_pic_validate_layout with an input field, an image loaded
 * from a URL, and confirm and cancel buttons styled at run time. The Builder creates the dialog up
 * front and maps positive and negative buttons to setButton and setButton3, which bind listeners
 * to the layout's own buttons. setImageUrlSetting fills the image through Glide and installs a
 * caller-supplied tap handler on it. The confirm button leaves the dialog open, so the caller
 * reads getText and dismisses it, while the cancel button always dismisses after its listener.
 */
package cn.cyrenia.takeawayplatform.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.util.PublicUtil;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;

/**
 * 带图片验证码的dialog
 */
public class DialogWithPicValidate extends AlertDialog {
    private LayoutInflater mInflater;
    private Context mContext;

    private LinearLayout mView;

    private EditText mEditText;
    private ImageView iv_picCode;
    /**
     * Protected, so code outside this package obtains instances through Builder; inflating here
     * lets the setters work before show().
     */
    protected DialogWithPicValidate(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mView = (LinearLayout) mInflater.inflate(R.layout.pop_pic_validate_layout, null);

        mEditText = mView.findViewById(R.id.pop_pic_validate_et);

        iv_picCode = mView.findViewById(R.id.pop_pic_validate_iv);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        mEditText.setFocusable(true);
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                PublicUtil.isNull(mEditText.getText().toString().trim());
            }
        });
        // A transparent window background means only the layout's own drawables are painted behind
        // the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 图片验证码的设置
     */
    public void setImageUrlSetting(String imageUrl,View.OnClickListener l){
        // Glide.with(mContext) ties the request to that context's lifecycle; calling this again
        // reloads into the same view and the new listener replaces the previous one.
        Glide.with(mContext).load(imageUrl).into(iv_picCode);
        iv_picCode.setOnClickListener(l);
    }

    public void setButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
        Button button = mView.findViewById(R.id.pop_pic_validate_btn_sure);
        // The cast requires the button background to be a GradientDrawable (a shape drawable); any
        // other background throws ClassCastException. The fill uses the same hex color as the
        // cancel button's outline.
        GradientDrawable myGrad = (GradientDrawable)button.getBackground();
        myGrad.setColor(PublicUtil.convertColor("#4395FF"));
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Unlike cancel, this click does not dismiss, so the listener or its caller must close the
        // dialog, for example after checking getText.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    // Both buttons pass 0 as which, so a listener shared by both cannot tell
                    // confirm from cancel by that argument.
                    listener.onClick(DialogWithPicValidate.this, 0);
                }

            }
        });
        // Also keeps the text and listener in AlertDialog's positive-button slot.
        super.setButton(text, listener);
    }
    @Override
    public void setButton3(final CharSequence text, final DialogInterface.OnClickListener listener) {
        Button button = mView.findViewById(R.id.pop_pic_validate_btn_cancel);
        GradientDrawable myGrad = (GradientDrawable)button.getBackground();
        // Cancel gets a 1dp outline and matching text color instead of a fill; ConvertUtils
        // converts 1dp into pixels for the device density.
        myGrad.setStroke(ConvertUtils.dp2px(1),PublicUtil.convertColor("#4395FF"));
        button.setTextColor(PublicUtil.convertColor("#4395FF"));
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onClick(DialogWithPicValidate.this, 0);
                }

                // Dismisses after the listener returns, also when no listener was given.
                dismiss();
            }
        });

        super.setButton3(text, listener);
    }

    public static class Builder extends AlertDialog.Builder {
        private Context mContext;
        private DialogWithPicValidate dialog;

        public Builder(Context context) {
            super(context);
            // Created eagerly and made non-cancelable, so neither the back key nor an outside
            // touch closes it; only the cancel button or caller code does.
            dialog = new DialogWithPicValidate(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            mContext = context;
        }

        /**
         * Message and title are not overridden in this class, so these calls go to AlertDialog's
         * own implementations.
         */
        public Builder setMessage(int resId) {

            dialog.setMessage(mContext.getResources().getString(resId));

            return this;
        }

        public Builder setMessage(CharSequence message) {

            dialog.setMessage(message);

            return this;
        }

        public Builder setTitle(int resId) {

            dialog.setTitle(mContext.getResources().getString(resId));

            return this;
        }

        public Builder setTitle(CharSequence title) {

            dialog.setTitle(title);

            return this;
        }

        public Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {

            dialog.setButton(mContext.getResources().getString(textId), listener);

            return this;
        }

        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {

            dialog.setButton(text, listener);

            return this;
        }

        public Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {

            dialog.setButton3(mContext.getResources().getString(textId), listener);

            return this;
        }

        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {

            dialog.setButton3(text, listener);

            return this;
        }

        /**
         * Returns the instance made in the Builder constructor; repeated calls return the same
         * dialog.
         */
        public DialogWithPicValidate create() {

            return dialog;
        }

    }

    public String getText(){
        // Returns the trimmed text, or an empty string when PublicUtil.isNotNull rejects it, so
        // this method never returns null.
        return PublicUtil.isNotNull(mEditText.getText().toString().trim())?mEditText.getText().toString().trim():"";
    }

}
