/*
 * Paging figures for a response: the current page number, the total record count and the page
 * count. These are exposed through upper-case accessor names, so bean introspection sees
 * properties named PAGE_NO, TOTAL_COUNT and PAGE_COUNT.
 */
package com.qualatec.microschool.base.domain;

public class ResponsePage {
	/**
	 * Primitive ints, so an unset page field reads as 0, not null.
	 */
	private int pageNo;
	private int totalCount;
	private int pageCount;

	public int getPAGE_COUNT() {
		return pageCount;
	}

	public int getPAGE_NO() {
		return pageNo;
	}

	public int getTOTAL_COUNT() {
		return totalCount;
	}

	public void setPAGE_COUNT(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setPAGE_NO(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setTOTAL_COUNT(int totalCount) {
		this.totalCount = totalCount;
	}
}
