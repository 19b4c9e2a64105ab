package com.garvolio.tss.restapi.model;

import java.io.InputStream;

/**
 * Result holding a URL or an input stream for accessing a file.
 * 
 * 
 */
public class UrlOrStreamResult extends Result {

    /**
     * Either field may be left null. Whoever reads the stream is the one who closes it.
     */
    private InputStream stream;
    private String url;

    public InputStream getStream() {
        return stream;
    }

    public String getUrl() {
        return url;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
