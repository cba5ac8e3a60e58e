/*
 * Stand-in for the Cast SDK's IntroductoryOverlay: the overlay that introduces the cast button.
 * The app builds one only when a cast device shows up, which never happens with the stand-in
 * CastContext; this one holds what its Builder is given, draws nothing, and remove() reports
 * the dismissal of a shown overlay to its OnOverlayDismissedListener.
 */
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.view.MenuItem;

public interface IntroductoryOverlay {

    void show();

    void remove();

    interface OnOverlayDismissedListener {

        void onOverlayDismissed();
    }

    class Builder {

        private final Activity activity;
        private final MenuItem menuItem;
        private int titleTextResId;
        private boolean singleTime;
        private OnOverlayDismissedListener listener;

        public Builder(Activity activity, MenuItem menuItem) {
            this.activity = activity;
            this.menuItem = menuItem;
        }

        public Builder setTitleText(int titleTextResId) {
            this.titleTextResId = titleTextResId;
            return this;
        }

        public Builder setSingleTime() {
            this.singleTime = true;
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            this.listener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            final OnOverlayDismissedListener dismissedListener = listener;
            return new IntroductoryOverlay() {
                private boolean shown;

                @Override
                public void show() {
                    // Draws nothing and ignores setSingleTime, which in the Cast SDK keeps the
                    // overlay from showing again.
                    shown = true;
                }

                @Override
                public void remove() {
                    if (shown) {
                        shown = false;
                        if (dismissedListener != null) {
                            dismissedListener.onOverlayDismissed();
                        }
                    }
                }
            };
        }
    }
}
