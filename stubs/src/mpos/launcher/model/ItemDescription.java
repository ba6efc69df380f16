// Stand-in for the card-terminal (mPOS) app's launcher library's item description (the library is
// not served by Maven Central): a line of what is paid for, listed on the launcher.
package mpos.launcher.model;

public class ItemDescription {
}
