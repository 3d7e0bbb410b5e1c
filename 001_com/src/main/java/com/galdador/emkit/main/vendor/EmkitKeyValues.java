package com.galdador.emkit.main.vendor;

/**
 * One cell of the benefits table: its key, value and colours.
 */
public class EmkitKeyValues {
	private String key;
	private String value;
	private String cell_background_color;
	private String cell_font_color;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getCell_background_color() {
		return cell_background_color;
	}

	public String getCell_font_color() {
		return cell_font_color;
	}
}
