// Stand-in for Twitter's TweetUi kit (outside timeline service).
package com.twitter.sdk.android.tweetui;

import io.fabric.sdk.android.Kit;

public class TweetUi extends Kit {
}
