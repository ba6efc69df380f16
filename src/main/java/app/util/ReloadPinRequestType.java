/*
 * A Gson type token that lets deserialization target RequestReloadPinObject through its captured
 * type.
 */
package app.util;

import com.google.gson.reflect.TypeToken;
import com.rt.srs.mobile.object.RequestReloadPinObject;

public final class ReloadPinRequestType extends TypeToken<RequestReloadPinObject> {
}
