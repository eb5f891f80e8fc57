/*
 * Orders notices newest first by their time values.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.common.model.chat.BannerItem;

import java.util.Comparator;

class NoticeDateComparator implements Comparator
{
	final AllianceNoticeAdapter list;

	NoticeDateComparator(AllianceNoticeAdapter dialog2)
	{
		list = dialog2;
	}

	@Override
	public int compare(Object left, Object right)
	{
		return compareByRank((BannerItem)left, (BannerItem)right);
	}

	public int compareByRank(BannerItem left, BannerItem right)
	{
		// Compares without subtracting, so large time values cannot overflow. Left 100 and right
		// 200 returns 1, which puts the older left notice after the newer one.
		return left.getTime() < right.getTime() ? 1 : left.getTime() > right.getTime() ? -1 : 0;
	}
}
