// Stand-in for Fabric's Kit: one outside service (crash reports, Twitter) registered with Fabric.
package io.fabric.sdk.android;

public abstract class Kit {
}
