/*
 * Supplies a fixed host and ignores the system property its parent class reads.
 */
package com.tf.mantian.server;

public class TestServer extends ReleaseServer {

    @Override
    public String getHost() {
        return "http://service.example:60004/shop";
    }

}
