// Stand-in for ML Kit for Firebase's FirebaseVisionTextRecognizer (firebase-ml-vision is not served
// by Maven Central). There is no recognition engine here: every image is answered with the text
// that a driver or test has set through setRecognizedText (a stand-in hook), "" until then.
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

public class FirebaseVisionTextRecognizer {

    public static volatile String recognizedText = "";

    /** Stand-in hook: the text that the following images are read as. */
    public static void setRecognizedText(String text) {
        recognizedText = text == null ? "" : text;
    }

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        if (image == null) {
            return Tasks.forException(new IllegalArgumentException("No image"));
        }
        return Tasks.forResult(new FirebaseVisionText(recognizedText));
    }
}
