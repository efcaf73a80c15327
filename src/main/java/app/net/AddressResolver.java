/*
 * Finds the address a coordinator host was reached at over the given WebSocket.
 */
package app.net;

import java.net.InetAddress;

import okhttp3.WebSocket;

public interface AddressResolver {
    InetAddress resolve(WebSocket connection, String host);
}
