/*
 * Gson fills the private fields directly, and the setters let code change them afterwards.
 * extCardDataURL has only a getter, so it comes solely from parsing. openCard uses none of the
 * fields and needs only a context and the card.
 */
package com.galdador.emkit.main;

import android.content.Context;
import android.content.Intent;

/**
 * The URLs and user id that the eMkit init hands out, parsed by Gson; openCard shows one card.
 */
public class IniteMkitDetails implements IniteMkitDetailsExternal {

	/**
	 * Each field name must match its JSON key, since Gson maps fields by name.
	 */
	private String eMkitVersionPage;
	private String emp2UserId;
	private String sightingURL;
	private String beaconsURL;
	private String newcradDataStructure;
	private String cardDataURL;
	private String extCardDataURL;

	public String geteMkitVersionPage() {
		return eMkitVersionPage;
	}

	public void seteMkitVersionPage(String eMkitVersionPage) {
		this.eMkitVersionPage = eMkitVersionPage;
	}

	public String getEmp2UserId() {
		return emp2UserId;
	}

	public void setEmp2UserId(String emp2UserId) {
		this.emp2UserId = emp2UserId;
	}

	public String getSightingURL() {
		return sightingURL;
	}

	public void setSightingURL(String sightingURL) {
		this.sightingURL = sightingURL;
	}

	public String getBeaconsURL() {
		return beaconsURL;
	}

	public void setBeaconsURL(String beaconsURL) {
		this.beaconsURL = beaconsURL;
	}

	public String getNewcradDataStructure() {
		return newcradDataStructure;
	}

	public void setNewcradDataStructure(String newcradDataStructure) {
		this.newcradDataStructure = newcradDataStructure;
	}

	public String getCardDataURL() {
		return cardDataURL;
	}

	public void setCardDataURL(String cardDataURL) {
		this.cardDataURL = cardDataURL;
	}

	public String getExtCardDataURL() {
		return extCardDataURL;
	}

	/**
	 * Opens the card itself (no download) in EMCardActivity.
	 */
	public void openCard(Context context, CardDetails cardDetails) {
		Intent intent = new Intent(context, EMCardActivity.class);
		intent.putExtra("fromFile", true);
		intent.putExtra("cardDetails", cardDetails);
		// Starting an activity from a non-Activity context, such as a service or the application,
		// needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
