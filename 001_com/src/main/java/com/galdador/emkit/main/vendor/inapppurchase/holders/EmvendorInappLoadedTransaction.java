/*
 * Holds one page of EmvendorInappLoadedTransRecord entries together with its page size, offset,
 * total count, filter and sort settings, all stored as strings through plain accessors.
 */
package com.galdador.emkit.main.vendor.inapppurchase.holders;

import java.util.ArrayList;

public class EmvendorInappLoadedTransaction {
	/**
	 * getRecords returns this list itself, not a copy, so edits through it change this holder. The
	 * list is null until setRecords is called.
	 */
	ArrayList<EmvendorInappLoadedTransRecord> Records;
	/**
	 * The paging values are text, so a caller must parse PageSize, PageOffset and
	 * TotalRecordCount, and handle null, before computing anything from them.
	 */
	String PageSize;
	String PageOffset;
	String TotalRecordCount;
	String FilterExpression;
	String SortExpression;
	public ArrayList<EmvendorInappLoadedTransRecord> getRecords() {
		return Records;
	}
	public void setRecords(ArrayList<EmvendorInappLoadedTransRecord> records) {
		Records = records;
	}
	public String getPageSize() {
		return PageSize;
	}
	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}
	public String getPageOffset() {
		return PageOffset;
	}
	public void setPageOffset(String pageOffset) {
		PageOffset = pageOffset;
	}
	public String getTotalRecordCount() {
		return TotalRecordCount;
	}
	public void setTotalRecordCount(String totalRecordCount) {
		TotalRecordCount = totalRecordCount;
	}
	public String getFilterExpression() {
		return FilterExpression;
	}
	public void setFilterExpression(String filterExpression) {
		FilterExpression = filterExpression;
	}
	public String getSortExpression() {
		return SortExpression;
	}
	public void setSortExpression(String sortExpression) {
		SortExpression = sortExpression;
	}
	
}
