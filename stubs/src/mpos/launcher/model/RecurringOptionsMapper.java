// Stand-in for the card-terminal (mPOS) app's launcher library's RecurringOptionsMapper (the
// library is not served by Maven Central): the recurring-payment options that come back with a
// result. The callers read none of them.
package mpos.launcher.model;

public class RecurringOptionsMapper {
}
