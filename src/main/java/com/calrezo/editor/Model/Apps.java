/*
 * Plain holder for an app's image, name and package strings. Each field is null until its setter
 * is called.
 */
package com.calrezo.editor.Model;

public class Apps {


    private String app_img,app_name,app_packages;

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
