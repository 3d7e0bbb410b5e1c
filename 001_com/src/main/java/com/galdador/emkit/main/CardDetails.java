/*
 * Gson fills the private fields by reflection, so there are no setters and each field takes the
 * JSON key of its own name. A key missing from the reply leaves its field null, including pageId,
 * which is then null rather than an empty array. Details and Property are Serializable as well, so
 * the nested values go along with the card.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

/**
 * One eMcard as the eMkit server sends it, parsed by Gson. Serializable, because openCard hands
 * it to EMCardActivity in the "cardDetails" extra.
 */
public class CardDetails implements Serializable {

	private String cardId;
	private String campaignId;
	private String taskId;
	private String cardName;
	private String cardGroupName;
	private String cardExpirationDate;
	private String icon;
	private String shareTextTitle;
	private int[] pageId;
	private Details details;

	public String getCardId() {
		return cardId;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getCardName() {
		return cardName;
	}

	public String getCardGroupName() {
		return cardGroupName;
	}

	public String getCardExpirationDate() {
		return cardExpirationDate;
	}

	public String getIcon() {
		return icon;
	}

	public String getShareTextTitle() {
		return shareTextTitle;
	}

	/**
	 * The stored array itself is returned, so a change made by the caller shows in the card.
	 */
	public int[] getPageId() {
		return pageId;
	}

	public Details getDetails() {
		return details;
	}

	/**
	 * The card's display properties; text and image properties each hold one value.
	 */
	public static class Details implements Serializable {
		private Property title;
		private Property description;
		private Property arrivalText;
		private Property arrivalTextDesc;
		private Property bgImage;
		private Property mediaPropertyURL;
		private GCDUrl imageUrl;
		private GCDUrl logoImageUrl;

		public Property getTitle() {
			return title;
		}

		public Property getDescription() {
			return description;
		}

		public Property getArrivalText() {
			return arrivalText;
		}

		public Property getArrivalTextDesc() {
			return arrivalTextDesc;
		}

		public Property getBgImage() {
			return bgImage;
		}

		public Property getMediaPropertyURL() {
			return mediaPropertyURL;
		}

		public GCDUrl getImageUrl() {
			return imageUrl;
		}

		public GCDUrl getLogoImageUrl() {
			return logoImageUrl;
		}
	}

	public static class Property implements Serializable {
		private String value;

		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			// String concatenation uses this, so "Title: " + title gives the value, and a null
			// value gives "Title: null".
			return value;
		}
	}
}
