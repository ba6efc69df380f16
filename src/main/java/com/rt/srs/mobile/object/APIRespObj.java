/*
 * Generic response: APIRespResult's inherited fields plus one public payload, data, of type T.
 */
package com.rt.srs.mobile.object;

public class APIRespObj<T> extends APIRespResult {
	
	public T data;
}
