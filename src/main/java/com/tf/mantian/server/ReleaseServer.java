/*
 * Supplies the request host, read from the mantian.host system property or a fixed default.
 */
package com.tf.mantian.server;

import com.hjq.http.config.IRequestServer;

public class ReleaseServer implements IRequestServer {

    @Override
    public String getHost() {
        return System.getProperty("mantian.host", "http://service.example:60004/shop");
    }


}
