/*
 * Holds one in-app purchase entry of a Receipt as public fields. containsPurchase reads only
 * product_id and transaction_id, and expires_date is the one numeric field.
 */
package com.belrivio.sow.common.model.purchase;

import com.belrivio.sow.common.model.RawDataStructure;

public class PurchaseItem
        implements RawDataStructure {
    public String product_id;
    public String transaction_id;
    public String purchase_date;
    public String original_purchase_date;
    public String quantity;
    public long expires_date;
    public String original_transaction_id;
    public String app_item_id;
    public String version_external_identifier;
    public String web_order_line_item_id;
    public String cancellation_date;
}
