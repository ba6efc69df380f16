package com.rt.srs.mobile.object;

/**
 * Reply of the Fasspay payment API: the plain status envelope.
 */
public class FasspayResp extends APIRespResult {
}
