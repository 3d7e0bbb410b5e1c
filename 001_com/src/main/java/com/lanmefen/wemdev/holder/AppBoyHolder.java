package com.lanmefen.wemdev.holder;

/**
 * User profile JSON handed to WEMApplication.onUserResponse, read by Gson; every field stays null
 * when the JSON lacks it.
 */
public class AppBoyHolder {
    String firstname;
    String lastname;
    String email;
    String avatar;
    String country;
    String dob;
    String city;
    String phnum;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountry() {
        return country;
    }

    public String getDob() {
        return dob;
    }

    public String getCity() {
        return city;
    }

    public String getPhnum() {
        return phnum;
    }
}
