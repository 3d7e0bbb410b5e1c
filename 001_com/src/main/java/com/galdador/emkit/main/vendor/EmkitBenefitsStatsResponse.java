/*
 * Gson target for the benefit stats JSON: stats info holding the sections, plus footer text. Gson
 * fills the private fields by name, so renaming a field breaks the mapping.
 */
package com.galdador.emkit.main.vendor;

public class EmkitBenefitsStatsResponse {
	
	private EmkitPlayerRecentStatsInfo playerRecentStatsInfo;
	

	private String footertext;
	
	public EmkitPlayerRecentStatsInfo getPlayerRecentStatsInfo() {
		return playerRecentStatsInfo;
	}

	public void setPlayerRecentStatsInfo(
			EmkitPlayerRecentStatsInfo playerRecentStatsInfo) {
		this.playerRecentStatsInfo = playerRecentStatsInfo;
	}

	public String getFootertext() {
		return footertext;
	}

	public void setFootertext(String footertext) {
		this.footertext = footertext;
	}

	
}
