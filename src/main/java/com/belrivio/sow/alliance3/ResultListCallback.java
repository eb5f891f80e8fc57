/*
 * Appends fetched event records to a list owned by the caller and caches each record by id in the
 * alliance controller's cache. The delegate then receives a new array of the whole accumulated
 * list, so records from earlier calls on the same list are included, not just the new page.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.EventRecord;

import java.util.ArrayList;

final class ResultListCallback extends ChainedCallback<EventRecord[]> {
    final ArrayList resultList;
    ResultListCallback(NetCallback delegate, ArrayList list) {
        super(delegate);
        resultList = list;
    }

    @Override
    public void onSuccess(EventRecord[] eventRecords) {
        for (EventRecord event : eventRecords) {
            resultList.add(event);
            AllianceController.allianceCache.put(event.getId(), event);
        }

        super.onSuccess(
                (EventRecord[]) resultList.toArray(
                new EventRecord[resultList.size()]));
    }
}
