package cn.cyrenia.takeawayplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载布局: wraps the content of a list or detail screen and shows either that content or a
 * loading, empty or failed state in its place.
 */
public class LoadingLayout extends FrameLayout {

    private static final int TEXT_COLOR = 0xff999999;

    private View loadingView;
    private TextView emptyView;
    private LinearLayout stateView;
    private TextView stateText;
    private Button stateButton;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        emptyView = createText(context);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER_HORIZONTAL);
        stateText = createText(context);
        stateView.addView(stateText);
        stateButton = new Button(context);
        stateButton.setText("重试");
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(12);
        stateView.addView(stateButton, buttonParams);
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        show(null);
    }

    private TextView createText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(TEXT_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows the given state view alone, or with null the content (every child that is not a state
     * view).
     */
    private void show(View target) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loadingView || child == emptyView || child == stateView;
            boolean visible = target == null ? !isState : child == target;
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty(String msg) {
        emptyView.setText(msg);
        show(emptyView);
    }

    /**
     * A failed load: the message with a retry button.
     */
    public void showState(String msg) {
        stateText.setText(msg);
        show(stateView);
    }

    /**
     * The listener of the retry button (and of the message) of showState.
     */
    public void setStateClickListener(View.OnClickListener listener) {
        stateButton.setOnClickListener(listener);
        stateText.setOnClickListener(listener);
    }
}
