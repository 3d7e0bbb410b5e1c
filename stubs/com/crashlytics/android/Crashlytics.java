// Stand-in for Crashlytics (an outside crash-reporting service): a Fabric kit that sends nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
