/*
 * Shows a non-cancelable dialog built from dialog_two_btn_layout with a title, a message, and sure
 * and cancel buttons. The Builder creates the dialog up front and forwards its calls: titles and
 * messages go into the layout's text views, setPositiveButton goes to setButton and
 * setNegativeButton to setButton3, each binding the matching layout button. Every button click
 * runs its listener, if any, and then dismisses the dialog. Because views are inflated in the
 * constructor, the Builder can configure them before show().
 */
package cn.cyrenia.takeawayplatform.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.takeawayplatform.R;

/**
 * 带两个按钮的dialog
 */

public class DialogWithTwoBtn extends AlertDialog {
	private LayoutInflater mInflater;
	private Context mContext;

	private LinearLayout mView;
	private TextView tv_title, tv_msg; // 标题、内容
	private Button btn_sure, btn_cancel; // 确定和取消
	private long lastClickTime = 0;
	private int clickNum = 0;

	public DialogWithTwoBtn(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// Inflated here rather than in onCreate so the Builder's setters can write into the views
		// before the dialog is shown.
		mView = (LinearLayout) mInflater.inflate(R.layout.dialog_two_btn_layout, null);

		btn_sure = mView.findViewById(R.id.dialog_twobtn_btn_sure);
		btn_cancel = mView.findViewById(R.id.dialog_twobtn_btn_cancel);
		
		tv_title = mView.findViewById(R.id.dialog_twobtn_tv_title);
		tv_msg=mView.findViewById(R.id.dialog_twobtn_tv_msg);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	@Override
	public void setMessage(CharSequence message) {
		// Concatenating with an empty string turns any CharSequence into a String; a null message
		// is shown as the text null.
		tv_msg.setText(message + "");
	}
	

	@Override
	public void setTitle(CharSequence title) {
		tv_title.setText(title + "");
	}
	
	
	@Override
	public void setButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
		Button button = mView.findViewById(R.id.dialog_twobtn_btn_sure);
		// Made visible only here, so a button that is never configured keeps whatever visibility
		// the layout gives it.
		button.setText(text + "");
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (listener != null) {
					// Both buttons report 0 as which, so one listener shared by both cannot tell
					// them apart by that value.
					listener.onClick(DialogWithTwoBtn.this, 0);
				}

				// Dismisses after the listener returns; if the listener throws, the dialog stays
				// open.
				dismiss();
			}
		});

		// Also records the text and listener in AlertDialog's positive-button slot.
		super.setButton(text, listener);
	}
	
	@Override
	public void setButton3(final CharSequence text, final DialogInterface.OnClickListener listener) {
		// Bound to the cancel button, which the Builder reaches through setNegativeButton even
		// though AlertDialog treats setButton3 as its neutral slot.
		Button button = mView.findViewById(R.id.dialog_twobtn_btn_cancel);
		button.setText(text + "");
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (listener != null) {
					listener.onClick(DialogWithTwoBtn.this, 0);
				}

				dismiss();
			}
		});

		super.setButton3(text, listener);
	}

	public static class Builder extends AlertDialog.Builder {
		private Context mContext;
		private DialogWithTwoBtn dialog;

		public Builder(Context context) {
			super(context);
			dialog = new DialogWithTwoBtn(context);
			dialog.setCanceledOnTouchOutside(false);
			// Non-cancelable, so back presses and outside touches are ignored and only the two
			// buttons close the dialog.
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
		
		public Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {

			dialog.setButton3(mContext.getResources().getString(textId), listener);

			return this;
		}

		public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {

			dialog.setButton3(text, listener);

			return this;
		}

		/**
		 * Returns the instance made in the Builder constructor; calling create() again yields the
		 * same dialog.
		 */
		public DialogWithTwoBtn create() {

			return dialog;
		}

	}

}
