/*
 * Holds one scavenger hunt's data: its id and display name, intro text, a symbol icon reference,
 * rules and prizes as both a link and text, and color and title strings for the intro and
 * card-collection areas. Every field is a String with a getter and setter. The first six are
 * public, while the five style strings are private and reachable only through their accessors.
 */
package com.galdador.emkit.main.scavengerhunt;

public class ScavengerInfo {

	/**
	 * The id is kept as a string and passed as text, with no numeric parsing here.
	 */
	public String scavengerId;
	public String scavengerName;
	public String scavengerIntroText ;
	public String scavengerSymbolIcon;
	/**
	 * The link and the text are independent, so rules can come as either, both or neither. Nothing
	 * here requires a value.
	 */
	public String rulesPrizesUrl;
	public String rulesPrizesText ;
	/**
	 * These color and title strings are set and read only through the accessors below.
	 */
	private String scavengerIntroTextBackgroundColor;
	private String scavengerIntroTextFontColor;
	private String scavengerCollectCardsBackgroundColor;
	private String scavengerCollectCardsTitleText;
	private String scavengerCollectCardsTitleFontColor;
	

	
	/**
	 * Each accessor just returns or stores its field, with no validation or defaults, so a value
	 * the source leaves out stays null.
	 */
	public String getScavengerIntroTextBackgroundColor() {
		return scavengerIntroTextBackgroundColor;
	}
	public void setScavengerIntroTextBackgroundColor(
			String scavengerIntroTextBackgroundColor) {
		this.scavengerIntroTextBackgroundColor = scavengerIntroTextBackgroundColor;
	}
	public String getScavengerIntroTextFontColor() {
		return scavengerIntroTextFontColor;
	}
	public void setScavengerIntroTextFontColor(String scavengerIntroTextFontColor) {
		this.scavengerIntroTextFontColor = scavengerIntroTextFontColor;
	}
	public String getScavengerCollectCardsBackgroundColor() {
		return scavengerCollectCardsBackgroundColor;
	}
	public void setScavengerCollectCardsBackgroundColor(
			String scavengerCollectCardsBackgroundColor) {
		this.scavengerCollectCardsBackgroundColor = scavengerCollectCardsBackgroundColor;
	}
	public String getScavengerCollectCardsTitleText() {
		return scavengerCollectCardsTitleText;
	}
	public void setScavengerCollectCardsTitleText(
			String scavengerCollectCardsTitleText) {
		this.scavengerCollectCardsTitleText = scavengerCollectCardsTitleText;
	}
	public String getScavengerCollectCardsTitleFontColor() {
		return scavengerCollectCardsTitleFontColor;
	}
	public void setScavengerCollectCardsTitleFontColor(
			String scavengerCollectCardsTitleFontColor) {
		this.scavengerCollectCardsTitleFontColor = scavengerCollectCardsTitleFontColor;
	}
	public String getScavengerId() {
		return scavengerId;
	}
	public void setScavengerId(String scavengerId) {
		this.scavengerId = scavengerId;
	}
	public String getScavengerName() {
		return scavengerName;
	}
	public void setScavengerName(String scavengerName) {
		this.scavengerName = scavengerName;
	}
	public String getScavengerIntroText() {
		return scavengerIntroText;
	}
	public void setScavengerIntroText(String scavengerIntroText) {
		this.scavengerIntroText = scavengerIntroText;
	}
	public String getScavengerSymbolIcon() {
		return scavengerSymbolIcon;
	}
	public void setScavengerSymbolIcon(String scavengerSymbolIcon) {
		this.scavengerSymbolIcon = scavengerSymbolIcon;
	}
	public String getRulesPrizesUrl() {
		return rulesPrizesUrl;
	}
	public void setRulesPrizesUrl(String rulesPrizesUrl) {
		this.rulesPrizesUrl = rulesPrizesUrl;
	}
	public String getRulesPrizesText() {
		return rulesPrizesText;
	}
	public void setRulesPrizesText(String rulesPrizesText) {
		this.rulesPrizesText = rulesPrizesText;
	}

	
}
