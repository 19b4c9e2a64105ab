/*
 * Plain mutable holder pairing an integer error code with a domain string and an optional help
 * anchor that stays null until setHelpAnchor is called.
 */
package com.welnotra.util.ns;

/**
 * An <code>NSError</code> object holds an error code, the error domain and a help anchor.
 * 
 */
public class NSError {
    private int code;

    private String domain;

    private String helpAnchor;

    public NSError(int code, String domain) {
        this.code = code;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the error domain.
     */
    public String getDomain() {
        return domain;
    }

    public String getHelpAnchor() {
        return helpAnchor;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setHelpAnchor(String helpAnchor) {
        this.helpAnchor = helpAnchor;
    }
}
