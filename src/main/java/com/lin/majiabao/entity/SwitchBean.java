package com.lin.majiabao.entity;

/**
 * The switch answer: status 1 opens url in the H5 page.
 */
public class SwitchBean {

    /**
     * Stays 0 when not set, so a missing status never opens url.
     */
    public int status;
    public String url;

    public int getStatus() {
        return this.status;
    }

    public String getUrl() {
        return this.url;
    }
}
