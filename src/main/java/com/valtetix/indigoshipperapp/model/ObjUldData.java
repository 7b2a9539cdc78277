/*
 * Holds a ULD's category, type, length, width and height, all as strings. Each starts as an empty
 * string, so a getter returns null only after its setter is given null; nothing here parses or
 * checks the dimensions.
 */
package com.valtetix.indigoshipperapp.model;

public class ObjUldData {

	private String ULDCategory = "";
	private String Length = "";
	private String Width = "";
	private String Height = "";
	private String ULDType = "";

	public String getHeight() {
		return Height;
	}

	public String getLength() {
		return Length;
	}

	public String getULDCategory() {
		return ULDCategory;
	}

	public String getULDType() {
		return ULDType;
	}

	public String getWidth() {
		return Width;
	}

	public void setHeight(String height) {
		Height = height;
	}

	public void setLength(String length) {
		Length = length;
	}

	public void setULDCategory(String uLDCategory) {
		ULDCategory = uLDCategory;
	}

	public void setULDType(String uLDType) {
		ULDType = uLDType;
	}

	public void setWidth(String width) {
		Width = width;
	}
}
