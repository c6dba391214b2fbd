package com.elrivia.yajiangzhineng.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

import com.elrivia.yajiangzhineng.R;

/**
 * App dialog in the DialogStyle theme; screens build and drive it through {@link Builder}.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    /**
     * Holds one dialog for its whole life, so the same builder can be shown and dismissed again
     * and again. The content view is inflated at once, so callers can look up its views before
     * show().
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context context;
        private final BaseDialog dialog;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
            this.dialog = new BaseDialog(context);
        }

        public B setContentView(@LayoutRes int layoutId) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
            dialog.setContentView(contentView);
            return (B) this;
        }

        public View getContentView() {
            return contentView;
        }

        /** Dims the screen behind the dialog, or not. */
        public B setBackgroundDimEnabled(boolean enabled) {
            if (enabled) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return (B) this;
        }

        public void show() {
            dialog.show();
        }

        /**
         * Hides the dialog if it is showing. Once the owning activity is destroyed its windows are
         * already gone, and dismissing then would throw, so that case is skipped.
         */
        public void dismiss() {
            Activity owner = dialog.getOwnerActivity();
            if (dialog.isShowing() && (owner == null || !owner.isDestroyed())) {
                dialog.dismiss();
            }
        }

        public boolean isShowing() {
            return dialog.isShowing();
        }
    }
}
