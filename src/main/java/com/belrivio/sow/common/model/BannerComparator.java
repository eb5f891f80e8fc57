/*
 * Orders banner link items by ascending priority so GameConfig can sort its banner list.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.model.chat.LinkItem;

import java.util.Comparator;

final class BannerComparator implements Comparator {
    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareOrder((LinkItem)o, (LinkItem)o2);
    }

    public int compareOrder(final LinkItem linkItem, final LinkItem linkItem2) {
        // A negative result puts the lower priority first; equal priorities compare as zero.
        return linkItem.getPriority() - linkItem2.getPriority();
    }
}
