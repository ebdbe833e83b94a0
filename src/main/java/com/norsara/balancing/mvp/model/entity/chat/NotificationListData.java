/*
 * Holds one page of notifications as Gson fills it from JSON, together with the flag and page
 * number a caller uses to decide whether to fetch a next page and which one.
 */
package com.norsara.balancing.mvp.model.entity.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationListData{

	/**
	 * Gson reads this from either the "hasMore" or the "hasNextPage" JSON key.
	 */
	@SerializedName(value="hasMore",alternate = "hasNextPage")
	private boolean hasNextPage;

	@SerializedName(value="nextPage")
	private int nextPage;

	private List<Notification> list;

	public NotificationListData(List<Notification> list) {
		this.list = list;
	}

	public List<Notification> getList() {
		return list;
	}

	public int getNextPage() {
		return nextPage;
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public void setList(List<Notification> list) {
		this.list = list;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}

	public NotificationListData() {
	}
}
