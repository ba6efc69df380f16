/*
 * A generic envelope that pairs a status code and message with a payload of any type T; all three
 * start null, and setData keeps the caller's object by reference.
 */
package com.rt.srs.mobile.object;

public class CarInfoResult<T> {
    private String status_code;
    private String status_msg;
    private T data;

    public T getData() { return data; }

    public String getStatus_code() {return  status_code;}

    public String getStatus_msg() {return  status_msg;}

    public void setData(T data) {this.data = data;}

    public void setStatus_code(String status_code) {this.status_code = status_code;}

    public void setStatus_msg(String status_msg) {this.status_msg = status_msg;}
}
