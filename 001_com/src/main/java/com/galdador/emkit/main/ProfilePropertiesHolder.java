package com.galdador.emkit.main;

/**
 * One property of a member profile; it has the fields of the login response's profile property.
 */
public class ProfilePropertiesHolder extends UserData_ProfileProperties {
}
