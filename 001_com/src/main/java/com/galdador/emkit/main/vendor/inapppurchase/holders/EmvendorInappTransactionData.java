package com.galdador.emkit.main.vendor.inapppurchase.holders;

import java.util.ArrayList;

/**
 * One page of transaction records with its paging values. PageSize, PageOffset and
 * TotalRecordCount are Strings that must be parsed before use, and all start null.
 */
public class EmvendorInappTransactionData {

	private ArrayList<EmvendorInappTransRecord> Records;
	private String PageSize;
	private String PageOffset;
	private String TotalRecordCount;
	private String FilterExpression;
	private String SortExpression;

	/**
	 * @return the records
	 */
	public ArrayList<EmvendorInappTransRecord> getRecords() {
		// Returns the stored list itself, not a copy, so a caller's changes show up in this
		// holder. It is null until setRecords runs, so check before iterating.
		return Records;
	}

	/**
	 * @param records
	 *            the records to set
	 */
	public void setRecords(ArrayList<EmvendorInappTransRecord> records) {
		Records = records;
	}

	/**
	 * @return the pageSize
	 */
	public String getPageSize() {
		return PageSize;
	}

	/**
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}

	/**
	 * @return the pageOffset
	 */
	public String getPageOffset() {
		return PageOffset;
	}

	/**
	 * @param pageOffset
	 *            the pageOffset to set
	 */
	public void setPageOffset(String pageOffset) {
		PageOffset = pageOffset;
	}

	/**
	 * @return the totalRecordCount
	 */
	public String getTotalRecordCount() {
		return TotalRecordCount;
	}

	/**
	 * @param totalRecordCount
	 *            the totalRecordCount to set
	 */
	public void setTotalRecordCount(String totalRecordCount) {
		TotalRecordCount = totalRecordCount;
	}

	/**
	 * @return the filterExpression
	 */
	public String getFilterExpression() {
		return FilterExpression;
	}

	/**
	 * @param filterExpression
	 *            the filterExpression to set
	 */
	public void setFilterExpression(String filterExpression) {
		FilterExpression = filterExpression;
	}

	/**
	 * @return the sortExpression
	 */
	public String getSortExpression() {
		return SortExpression;
	}

	/**
	 * @param sortExpression
	 *            the sortExpression to set
	 */
	public void setSortExpression(String sortExpression) {
		SortExpression = sortExpression;
	}

}
