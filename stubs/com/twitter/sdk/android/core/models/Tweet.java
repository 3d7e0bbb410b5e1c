// Stand-in for Twitter Kit's tweet; the timeline stand-in never fetches any.
package com.twitter.sdk.android.core.models;

public class Tweet {
}
