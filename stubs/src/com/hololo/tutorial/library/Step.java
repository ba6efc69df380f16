// Stand-in for the tutorial-screen library's Step (the library is not served by Maven Central):
// one slide of an intro, made with Step.Builder.
package com.hololo.tutorial.library;

public class Step {

    public final String title;
    public final String content;
    public final String summary;
    public final int drawable;
    public final int backgroundColor;

    public Step(String title, String content, String summary, int drawable, int backgroundColor) {
        this.title = title;
        this.content = content;
        this.summary = summary;
        this.drawable = drawable;
        this.backgroundColor = backgroundColor;
    }

    public static class Builder {
        public String title;
        public String content;
        public String summary;
        public int drawable;
        public int backgroundColor;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder setDrawable(int drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Step build() {
            return new Step(title, content, summary, drawable, backgroundColor);
        }
    }
}
