// Stand-in for the Android Material Stepper library's Step (the library is not served by Maven
// Central): a page of a stepper. verifyStep answers null when the user may go on.
package com.stepstone.stepper;

public interface Step {

    VerificationError verifyStep();

    void onSelected();

    void onError(VerificationError error);
}
