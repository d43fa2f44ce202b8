/*
 * Shows a full-screen dialog with a warning text whose tail is coloured red. Behind the text, an
 * image slides across in a loop. The slide starts only after the first layout pass, because its
 * distance depends on the measured text width. Confirm calls the registered listener and
 * dismisses, close only dismisses, and onDestroy cancels the animator.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpDialogFragment;
import com.melnovio.cleaner.util2.DisplayUtils;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.List;

public class DeepCleanDialog extends BaseMvpDialogFragment {


    public TextView tvContent;
    public ImageView ivBgAnim;
    /**
     * Set through setListener before showing; confirm only acts when this is set.
     */
    public OnConfirmListener listener;
    public ObjectAnimator animator;
    /**
     * Captured from tvContent in animateContent; the listener removes itself through a fresh
     * observer after the first layout.
     */
    public ViewTreeObserver viewTreeObserver;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_deep_clean;
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {

    }

    @Override
    public void initViews(View rootView) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners(View rootView) {

        String text = getResources().getString(R.string.use_phone_excessively);
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        // Colours from character 26 to the end, so the use_phone_excessively text must be at least
        // 26 characters long or setSpan throws.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5959")), 26, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(style);
        animateContent();

    }


    public void click(View view) {
        int id = view.getId();
        // With no listener set, tapping confirm leaves the dialog open; close always dismisses.
        if (id == R.id.tv_confirm) {
            if (listener != null) {
                listener.onConfirm();
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.iv_close) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        // The animator repeats forever, so it must be cancelled here; it stays null if layout
        // never happened.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stretches the window to match the parent in both directions each time the dialog
        // resumes.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public final void animateContent() {
        viewTreeObserver = tvContent.getViewTreeObserver();
        // The width is 0 until the view is laid out, so the animator is built in the layout
        // callback.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int contentWidth = tvContent.getWidth();
                // If tvContent is 600 px wide and dpToPx(80) gives 160, ivBgAnim slides from 0 to
                // 760 px, restarting every 2.3 s.
                animator = ObjectAnimator.ofFloat(ivBgAnim, "translationX", 0, contentWidth + DisplayUtils.dpToPx(80));
                animator.setDuration(2300);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setRepeatMode(ObjectAnimator.RESTART);
                animator.start();
                // Removing the listener keeps later layout passes from creating and starting extra
                // animators.
                tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
