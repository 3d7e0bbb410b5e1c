// Stand-in for the Gigya SDK's sign-in session; the Gigya stand-in never has one.
package com.gigya.socialize;

public class GSSession {
    public boolean isValid() {
        return false;
    }
}
