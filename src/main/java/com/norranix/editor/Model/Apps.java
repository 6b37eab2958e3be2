/*
 * Plain data holder for one listed app: an image reference, a display name and a package name,
 * each with a getter and setter and null until set.
 */
package com.norranix.editor.Model;

public class Apps {

    private String app_img;
    private String app_name;
    private String app_packages;

    public String getApp_img() {
        return app_img;
    }
    public void setApp_img(String app_img) {
        this.app_img = app_img;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_packages() {
        return app_packages;
    }

    public void setApp_packages(String app_packages) {
        this.app_packages = app_packages;
    }

}
