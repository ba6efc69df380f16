// Stand-in for ML Kit for Firebase's FirebaseVisionText (firebase-ml-vision is not served by Maven
// Central): the text found in an image.
package com.google.firebase.ml.vision.text;

public class FirebaseVisionText {

    public final String text;

    public FirebaseVisionText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
