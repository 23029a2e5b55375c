// Replacement for the GIF dialog library, which no registry serves: an alert with a title, a
// message, the GIF as its image and a button for each text that was set.
package com.shashank.sony.fancygifdialoglib;

import android.app.Activity;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

public class FancyGifDialog {
    public static class Builder {
        private final Activity activity;
        private String title, message, positiveBtnText, negativeBtnText;
        private int gifResource;
        private boolean cancellable = true;
        private FancyGifDialogListener positiveListener, negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setGifResource(int gifResource) {
            this.gifResource = gifResource;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder OnPositiveClicked(FancyGifDialogListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder OnNegativeClicked(FancyGifDialogListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        /** Shows the dialog; each button closes it and then calls its listener. */
        public FancyGifDialog build() {
            ImageView gif = new ImageView(activity);
            gif.setImageResource(gifResource);
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setView(gif)
                    .setCancelable(cancellable);
            if (positiveBtnText != null) {
                dialog.setPositiveButton(positiveBtnText, (d, which) -> call(positiveListener));
            }
            if (negativeBtnText != null) {
                dialog.setNegativeButton(negativeBtnText, (d, which) -> call(negativeListener));
            }
            dialog.show();
            return new FancyGifDialog();
        }

        private static void call(FancyGifDialogListener listener) {
            if (listener != null) {
                listener.OnClick();
            }
        }
    }
}
