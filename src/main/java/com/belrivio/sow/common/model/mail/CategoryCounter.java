/*
 * Static holder whose count each MailCategory constructor sets to value plus one.
 */
package com.belrivio.sow.common.model.mail;

class CategoryCounter {
	public static int count = 0;
	private CategoryCounter() {}
}
