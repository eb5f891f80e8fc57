/*
 * Scroll list bound to one RecordListAdapter for either offense or defense records. reload asks
 * that adapter for its next page, and the first call fetches the first page.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.widgets.ScrollList;

class RecordListView extends ScrollList {

    final AllianceRecordPage owner;
    private RecordListAdapter listAdapter;


    RecordListView(AllianceRecordPage page, boolean isAttackTab) {
        this.owner = page;
        this.listAdapter = new RecordListAdapter(page, isAttackTab);
        setAdapter(this.listAdapter);
    }

    public void reload() {
        this.listAdapter.loadMore();
    }

}
