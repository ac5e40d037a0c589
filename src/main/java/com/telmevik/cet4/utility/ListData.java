/*
 * Plain holder for one parsed XML item: id, data and info come from the item's attributes, tag
 * from its element name, and listData holds child entries and stays null unless set. Setters store
 * whatever the parser returns, so a missing attribute replaces the "" default with null.
 */
package com.telmevik.cet4.utility;

import java.util.ArrayList;

/**
 * AchievementXML \u7c7b
 * 
 * 
 */

public class ListData {
	private String id = "";
	private String data = "";
	private String info = "";
	private String tag = "";

	private ArrayList<ListData> listData = null;

	public void setId(String id) {
		this.id = id;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setListData(ArrayList<ListData> listData) {
		this.listData = listData;
	}

	public String getId() {
		return id;
	}

	public String getData() {
		return data;
	}

	public String getInfo() {
		return info;
	}

	public String getTag() {
		return tag;
	}

	public ArrayList<ListData> getListData() {
		return listData;
	}

}
