// Stand-in for the Appboy SDK's Gender.
package com.appboy.enums;

public enum Gender {
    MALE, FEMALE
}
