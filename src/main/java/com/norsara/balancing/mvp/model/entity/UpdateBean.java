package com.norsara.balancing.mvp.model.entity;

/**
 * A firmware update offered by the server: where to download it and its release notes.
 */
public class UpdateBean {
    private String path;
    private String info;

    public String getPath() {
        return path;
    }

    public String getInfo() {
        return info;
    }
}
