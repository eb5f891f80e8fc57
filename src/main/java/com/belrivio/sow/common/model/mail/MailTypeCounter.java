/*
 * Static counter that MailType constructors read and advance to number types.
 */
package com.belrivio.sow.common.model.mail;

class MailTypeCounter {
	static int count = 0;

	private MailTypeCounter() {}
}
