package com.galdador.emkit.main;

/**
 * One property name and value sent with a registration or profile update.
 */
public class ProfilePropertiesItem extends UserData_ProfileProperties {
}
