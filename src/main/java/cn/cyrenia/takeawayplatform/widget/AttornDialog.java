/*
 * Builds a non-cancelable dialog from the dialog_attorn_layout view, with a text field, a commit
 * button, a close area and a label filled from a string resource plus MyApplication's rider title.
 * The nested Builder creates the dialog at once and routes setPositiveButton to setButton, which
 * wires the layout's commit button, while title and message calls are swallowed. Views are
 * inflated in the constructor, so setButton and getText work before show(), and onCreate only
 * attaches the view and the close-area listener. Callers read the entered text through getText,
 * typically inside the commit listener, which runs before the dialog dismisses.
 */
package cn.cyrenia.takeawayplatform.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrenia.takeawayplatform.MyApplication;
import cn.cyrenia.takeawayplatform.R;

/**
 * 转单dialog
 */

public class AttornDialog extends AlertDialog implements View.OnClickListener {
    private LayoutInflater mInflater;
    private Context mContext;

    private LinearLayout mView;
    private EditText editText;

    private Button btn_commit;

    private RelativeLayout rl_close;
    private TextView tv_riderName;
    private ImageView iv_phone;
    private long lastClickTime = 0;
    private int clickNum = 0;

    public AttornDialog(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Inflated without a parent so it can be handed to setContentView in onCreate; doing it
        // here lets setButton and getText reach the child views before the dialog is shown.
        mView = (LinearLayout) mInflater.inflate(R.layout.dialog_attorn_layout, null);

        btn_commit = mView.findViewById(R.id.dialog_tv_commit);

        rl_close = mView.findViewById(R.id.dialog_rel_close);
        editText = mView.findViewById(R.id.dialog_et_phone);
        iv_phone =mView.findViewById(R.id.dialog_iv_phone);
        tv_riderName = mView.findViewById(R.id.dialog_tv_riderName);
        // changeOrderRider is used as a format pattern whose placeholder receives the rider title,
        // so the label is fixed once per dialog instance.
        tv_riderName.setText(String.format(context.getResources().getString(R.string.changeOrderRider), MyApplication.getApp().getRiderTitle()));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);

        // Only the close area is routed to this class's onClick; the commit button gets its own
        // listener in setButton.
        rl_close.setOnClickListener(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Discards the title, so Builder.setTitle has no visible effect on this dialog.
     */
    @Override
    public void setTitle(CharSequence title) {

    }

    /**
     * Discards the message as well, so both Builder.setMessage overloads change nothing.
     */
    @Override
    public void setMessage(CharSequence message) {

    }

    /**
     * The visible button always shows the changeOrderRightNow string, whatever text is passed; a
     * click passes 0 as the which value to the listener, then dismisses even when the listener is
     * null.
     */
    public void setButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
        Button button = mView.findViewById(R.id.dialog_tv_commit);
        button.setText(getContext().getString(R.string.changeOrderRightNow));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onClick(AttornDialog.this, 0);
                }

                dismiss();
            }
        });

        // Also stores the text and listener in AlertDialog's own positive-button slot.
        super.setButton(text, listener);
    }

    public static class Builder extends AlertDialog.Builder {
        private Context mContext;
        private AttornDialog dialog;

        public Builder(Context context) {
            super(context);
            // The dialog is created eagerly, so every setter mutates this one instance and
            // create() hands it back; calling create() twice yields the same object.
            dialog = new AttornDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            // With cancelable false, the back key and outside touches do not close it; only the
            // close area or the commit button dismiss it.
            dialog.setCancelable(false);
            mContext = context;
        }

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

        /**
         * AttornDialog does not override setButton3, so this only reaches AlertDialog's
         * neutral-button slot and binds no view in the inflated layout.
         */
        public Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {

            dialog.setButton3(mContext.getResources().getString(textId), listener);

            return this;
        }

        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {

            dialog.setButton3(text, listener);

            return this;
        }

        public AttornDialog create() {

            return dialog;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.dialog_rel_close:
                dismiss();
                break;
        }
    }

    /**
     * Returns the edit field's content with surrounding whitespace removed; an untouched field
     * gives an empty string.
     */
    public String getText(){
        return editText.getText().toString().trim();
    }
}
