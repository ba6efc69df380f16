// Stand-in for the Android-Bootstrap library's TypefaceProvider (the library is not served by Maven
// Central). The stand-in views draw no icon fonts, so there are no icon sets to register.
package com.beardedhen.androidbootstrap;

public class TypefaceProvider {

    public static boolean iconSetsRegistered;

    /** Marks the default icon sets as registered; the stand-in has no icon fonts to load. */
    public static void registerDefaultIconSets() {
        iconSetsRegistered = true;
    }
}
