package com.codemybrainsout.ratingdialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The rating dialog that follows the exit prompt once the gallery has been used: RatingDialog
 * itself, with its session rule, made by a builder that returns RatingDialog2's own types.
 */
public class RatingDialog2 extends RatingDialog {

    RatingDialog2(Context context, RatingDialog.Builder builder) {
        super(context, builder);
    }

    public static class Builder {
        private final Context context;
        private final RatingDialog.Builder builder;

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

        public Builder(Context context) {
            this.context = context;
            builder = new RatingDialog.Builder(context);
        }

        public Builder session(int session) {
            builder.session(session);
            return this;
        }

        public Builder threshold(float threshold) {
            builder.threshold(threshold);
            return this;
        }

        public Builder icon(Drawable drawable) {
            builder.icon(drawable);
            return this;
        }

        public Builder titleTextColor(int titleTextColor) {
            builder.titleTextColor(titleTextColor);
            return this;
        }

        public Builder ratingBarColor(int ratingBarColor) {
            builder.ratingBarColor(ratingBarColor);
            return this;
        }

        public Builder positiveButtonTextColor(int positiveTextColor) {
            builder.positiveButtonTextColor(positiveTextColor);
            return this;
        }

        public Builder negativeButtonTextColor(int negativeTextColor) {
            builder.negativeButtonTextColor(negativeTextColor);
            return this;
        }

        public Builder playstoreUrl(String playstoreUrl) {
            builder.playstoreUrl(playstoreUrl);
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener ratingDialogFormListener) {
            builder.onRatingBarFormSumbit(ratingDialogFormListener::onFormSubmitted);
            return this;
        }

        public RatingDialog2 build() {
            return new RatingDialog2(context, builder);
        }
    }
}
