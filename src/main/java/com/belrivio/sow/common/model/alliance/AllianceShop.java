/*
 * Keeps an alliance shop's procured stock per item and a time-ordered log of purchases and
 * procurements. addProcured changes stock only for items with a positive total honor, refuses to
 * go below zero and tracks each change. addLog inserts logs newest first, and pruneLogs trims them
 * from the oldest end; getLogs runs pruneLogs on every read. restore swaps in state from an
 * AllianceShopSnapshot.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonSince;
import com.belrivio.sow.common.util.JsonType;
import com.belrivio.sow.common.util.JsonView;

import java.util.ArrayList;
import java.util.HashMap;

public class AllianceShop extends TrackedObject {
  // 3 days
  public static final int LOG_RETENTION_SECONDS = 3 * 24 * 60 * 60;

  @JsonName(name = "log") @JsonSince(since = 1) @JsonType(type = AllianceShopLog.class)
  @JsonView(views = 1) private ArrayList<AllianceShopLog> logs; // 기부 로그
  @JsonName(name = "it") @JsonDictionary(types = { Integer.class, Integer.class })
  @JsonSince(since = 1) private HashMap<Integer, Integer> procuredItems; // 조달 아이템

  public AllianceShop() {
    procuredItems = new HashMap<Integer, Integer>();
    track(UserField.purchasableItems);
  }

  /**
   * Creates the list on first use and drops entries older than the retention window before
   * returning the live list.
   */
  public synchronized ArrayList<AllianceShopLog> getLogs(int now) {
    if (logs == null)
      logs = new ArrayList<AllianceShopLog>();
    pruneLogs(now);
    return logs;
  }

  public void setLogs(ArrayList<AllianceShopLog> _logs) {
    logs = _logs;
  }

  public HashMap<Integer, Integer> getProcuredItems() {
    return procuredItems;
  }

  /**
   * A null map counts as zero procured.
   */
  public int getProcuredCount(AllianceItem item) {
    return procuredItems == null ? 0 : CommonUtils.unboxInt(procuredItems.get(item.getId()));
  }

  synchronized void restore(AllianceShopSnapshot savedState) {
    logs = savedState.getLogs();
    procuredItems = savedState.getProcuredItems();
    track(UserField.purchasableItems);
  }

  /**
   * Items whose total honor is 0 are not stocked, so the call does nothing for them. A negative
   * count removes units and throws if stock would fall below zero, e.g. stock 2 with count -3
   * gives -1 and fails before the map changes.
   */
  public synchronized void addProcured(AllianceItem item, int count) {
    if (procuredItems == null) {
      procuredItems = new HashMap<Integer, Integer>();
      track(UserField.purchasableItems);
    }
    if (item.getTotalHonor() > 0) {
      if (CommonUtils.unboxInt(procuredItems.get(item.getId())) + count < 0)
        throw ErrorCode.ALLI_NOT_ENOUGH_PROCURED_ITEM.toException();
      CommonUtils.addToCount(procuredItems, item.getId(), count);
      trackValue(UserField.purchasableItems, item.getId());
    }
  }

  // logs are kept ordered newest first
  public synchronized void addLog(AllianceShopLog log) {
    if (logs == null)
      logs = new ArrayList<AllianceShopLog>();
    // Skips past every strictly newer entry, so a log with the same time as existing ones goes
    // ahead of them; e.g. times 90 and 50 with a new 70 give 90, 70, 50.
    int i = 0;
    while (i < logs.size() && log.getTime() < logs.get(i).getTime())
      i += 1;
    logs.add(i, log);
  }

  /**
   * Walks from the oldest end and stops at the first entry inside the last LOG_RETENTION_SECONDS,
   * which relies on the newest-first order; e.g. now 300000 keeps times from 40800 on.
   */
  public synchronized void pruneLogs(int now) {
    if (logs != null) {
      for (int i = logs.size() - 1; i >= 0; --i) {
        if (logs.get(i).getTime() >= now - LOG_RETENTION_SECONDS)
          break;
        logs.remove(i);
      }
    }
  }
}
