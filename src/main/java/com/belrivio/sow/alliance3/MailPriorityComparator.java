/*
 * Compares mails by their time field with the arguments swapped; Integer.compare keeps extreme
 * values from overflowing as a subtraction could.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.common.model.mail.Mail;

import java.util.Comparator;

// sorts in descending order (newer first)
final class MailPriorityComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareByPriority((Mail) o1, (Mail) o2);
    }

    public int compareByPriority(Mail a, Mail b) {
        return Integer.compare(b.time, a.time);
    }
}
