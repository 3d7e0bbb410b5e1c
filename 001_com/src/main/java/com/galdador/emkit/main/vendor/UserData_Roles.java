package com.galdador.emkit.main.vendor;

import java.io.Serializable;

/**
 * One role of the signed-in member, as the login response lists it. RoleGroupID tells which
 * group (for example the membership tiers) the role belongs to.
 */
public class UserData_Roles implements Serializable {
	private int RoleID;
	private int RoleGroupID;
	private String Name;

	public int getRoleID() {
		return RoleID;
	}

	public int getRoleGroupID() {
		return RoleGroupID;
	}

	public String getName() {
		return Name;
	}
}
