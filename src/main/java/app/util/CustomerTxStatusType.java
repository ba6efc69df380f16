/*
 * A Gson type token that lets deserialization target CustomerTxStatusInfo through its captured
 * type.
 */
package app.util;

import com.google.gson.reflect.TypeToken;
import com.rt.srs.mobile.object.CustomerTxStatusInfo;

public final class CustomerTxStatusType extends TypeToken<CustomerTxStatusInfo> {
}
