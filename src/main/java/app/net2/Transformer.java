/*
 * Single-method interface mapping one DeviceStreamPreferences to another, so it can be written as
 * a lambda.
 */
package app.net2;

public interface Transformer {
    DeviceStreamPreferences transform(DeviceStreamPreferences iceGatherSpec);
}
