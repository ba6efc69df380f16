/*
 * Plain mutable holder pairing one string key with one string value.
 */
package app.model;

public class KeyValue
{
    public String key;

    public String value;
}
