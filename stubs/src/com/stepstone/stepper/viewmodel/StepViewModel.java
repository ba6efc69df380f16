// Stand-in for the Android Material Stepper library's StepViewModel (the library is not served by
// Maven Central): the title and navigation-button drawables of one step, made with its Builder.
package com.stepstone.stepper.viewmodel;

import android.content.Context;

public class StepViewModel {

    public final CharSequence title;
    public final int nextButtonEndDrawableResId;
    public final int backButtonStartDrawableResId;

    public StepViewModel(CharSequence title, int nextButtonEndDrawableResId, int backButtonStartDrawableResId) {
        this.title = title;
        this.nextButtonEndDrawableResId = nextButtonEndDrawableResId;
        this.backButtonStartDrawableResId = backButtonStartDrawableResId;
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Holds only the title and the two drawable ids, and ids never set stay 0, whereas the
     * library's builder starts them at its chevron drawables.
     */
    public static class Builder {
        public final Context context;
        public CharSequence title;
        public int nextButtonEndDrawableResId;
        public int backButtonStartDrawableResId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setNextButtonEndDrawableResId(int resId) {
            this.nextButtonEndDrawableResId = resId;
            return this;
        }

        public Builder setBackButtonStartDrawableResId(int resId) {
            this.backButtonStartDrawableResId = resId;
            return this;
        }

        public StepViewModel create() {
            return new StepViewModel(title, nextButtonEndDrawableResId, backButtonStartDrawableResId);
        }
    }
}
