// Stand-in for the Android Material Stepper library's VerificationError (the library is not served
// by Maven Central): why a step refuses to let the user move on.
package com.stepstone.stepper;

public class VerificationError {

    public final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
