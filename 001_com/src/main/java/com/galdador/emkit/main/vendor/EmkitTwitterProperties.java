/*
 * Read-only holder of Twitter profile fields. The class has no setters, so its values come only
 * from reflective filling, such as JSON deserialization, and stay null otherwise.
 */
package com.galdador.emkit.main.vendor;

/**
 * Twitter profile properties handed to the messaging service.
 */
public class EmkitTwitterProperties {
	/**
	 * The id and the counts are boxed Integers, so a value missing from the source stays null, and
	 * unboxing it into an int throws NullPointerException.
	 */
	private Integer twitterUserId;
	private String twitterHandle;
	private String name;
	private String description;
	private Integer followerCount;
	private Integer followingCount;
	private Integer tweetCount;
	private String twitterProfileImage;

	public Integer getTwitterUserId() {
		return twitterUserId;
	}

	public String getTwitterHandle() {
		return twitterHandle;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public Integer getFollowerCount() {
		return followerCount;
	}

	public Integer getFollowingCount() {
		return followingCount;
	}

	public Integer getTweetCount() {
		return tweetCount;
	}

	public String getTwitterProfileImage() {
		return twitterProfileImage;
	}
}
