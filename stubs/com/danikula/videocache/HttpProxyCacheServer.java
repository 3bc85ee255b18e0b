// Stands in for AndroidVideoCache's HttpProxyCacheServer. No cache server here: getProxyUrl returns
// the url as it is, so the player reads the address directly.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {

        /**
         * The context is ignored here.
         */
        public Builder(Context context) {
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
