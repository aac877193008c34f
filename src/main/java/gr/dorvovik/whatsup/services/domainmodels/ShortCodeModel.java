/*
 * Describes one short code entry with a type, a charity flag and a selection flag; its identity is
 * the shortCode string alone. equals compares only shortCode through StringUtils.equalsSafe, and
 * hashCode uses shortCode's own hash. Two entries that differ only in type, charity or selection
 * are therefore equal and hash alike in sets and maps.
 */
package gr.dorvovik.whatsup.services.domainmodels;

import app.util3.StringUtils;

public class ShortCodeModel {

	private boolean isCharity;

	/**
	 * isSelected plays no part in equals or hashCode, so toggling it does not move an entry within
	 * a hash set.
	 */
	private boolean isSelected;

	private String shortCode;

	private String type;

	@Override
	public boolean equals(final Object pObj) {

		if (pObj instanceof ShortCodeModel) {

			final ShortCodeModel codeObj = (ShortCodeModel) pObj;
			if (StringUtils.equalsSafe(codeObj.getShortCode(), getShortCode())) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}

	public String getShortCode() {
		return shortCode;
	}

	public String getType() {
		return type;
	}

	@Override
	public int hashCode() {
		return shortCode.hashCode();
	}

	public boolean isCharity() {
		return isCharity;

	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setCharity(final boolean pCharity) {
		isCharity = pCharity;
	}

	public void setSelected(final boolean pSelected) {
		isSelected = pSelected;
	}

	public void setShortCode(final String pShortCode) {
		shortCode = pShortCode;
	}

	public void setType(final String pType) {
		type = pType;
	}

}
