/*
 * Value holder for one promoted app in the AdsActivity grid: a display name already shortened by
 * the caller, the store link opened when the app is tapped, and an icon value read through
 * getApp_icon.
 */
package com.ixnerix.mobilerepairinginhindi;

class appdata {
    private String app_name;
    private String app_link;
    private String app_icon;
    public appdata(String app_name,String app_link,String app_icon)
    {
        this.app_name=app_name;
        this.app_link=app_link;
        this.app_icon=app_icon;
    }
    public String getApp_name() {
        return app_name;
    }
    public String getApp_link() {
        return app_link;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }
    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }
    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }
}
