package com.galdador.emkit.main;

/*
 *Enum for types of login 
 */
public enum EmLoginType {
	/**
	 * These stored ids differ from the ordinals, which are 0 and 1.
	 */
	SKIDATA(1),
	GIGYA(2);
	
	/**
	 * @return 1 for SKIDATA login, 2 for GIGYA login
	 */
	public int getValue() {
		return id;
	}

	private final int id;

	/**
	 * 
	 * @param id  int values of enum 1 for SKIDATA login, 2 for GIGYA login 
	 */
	EmLoginType(int id) {
		this.id = id;
	}
}
