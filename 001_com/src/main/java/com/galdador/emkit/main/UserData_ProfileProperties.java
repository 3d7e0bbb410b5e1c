/*
 * Serializable profile property definition and value, with every attribute held as a string; only
 * the name and value have setters.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public class UserData_ProfileProperties implements Serializable {

	private String PropertyDefinitionId;
	private String PropertyCategory;
	private String PropertyName;
	/**
	 * ViewOrder, Length, Required and ReadOnly are strings, so callers must parse them before
	 * using them for ordering, sizing or flags.
	 */
	private String ViewOrder;
	private String DataType;
	private String DefaultValue;
	private String PropertyValue;
	private String Length;
	private String Required;
	private String ReadOnly;
	/**
	 * This is returned as stored; nothing in this class applies the expression to PropertyValue.
	 */
	private String ValidationExpression;


	public String getPropertyName() {
		return PropertyName;
	}
	public void setPropertyName(String propertyName) {
		PropertyName = propertyName;
	}
	public String getPropertyValue() {
		return PropertyValue;
	}
	public void setPropertyValue(String propertyValue) {
		PropertyValue = propertyValue;
	}
	public String getDataType() {
		return DataType;
	}
	public String getDefaultValue() {
		return DefaultValue;
	}
	public String getLength() {
		return Length;
	}
	public String getPropertyCategory() {
		return PropertyCategory;
	}
	public String getPropertyDefinitionId() {
		return PropertyDefinitionId;
	}
	public String getReadOnly() {
		return ReadOnly;
	}
	public String getRequired() {
		return Required;
	}
	public String getValidationExpression() {
		return ValidationExpression;
	}
	public String getViewOrder() {
		return ViewOrder;
	}






}
