package com.renravex.editor.AdsServiceUtils;

/**
 * One ad entry of the ads grid: the app's name and its icon url.
 */
public class AdsDataGetSet {

	private String app_name;

	private String app_icon;

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getApp_icon() {
		return app_icon;
	}

	public void setApp_icon(String app_icon) {
		this.app_icon = app_icon;
	}
}
