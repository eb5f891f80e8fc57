/*
 * Holds a parsed purchase receipt with its in-app entries and tells whether a given product and
 * transaction pair appears among them.
 */
package com.belrivio.sow.common.model.purchase;

import com.belrivio.sow.common.model.RawDataStructure;

public class Receipt
        implements RawDataStructure {
    public PurchaseItem[] in_app;
    public String original_application_version;
    public String application_version;
    public String expiration_date;
    public String bundle_id;

    /**
     * Scans in_app linearly and stops at the first entry whose product and transaction ids both
     * match. in_app and each entry's product_id must be non-null, or the loop throws.
     */
    public boolean containsPurchase(String productId, String transactionId) {
        boolean contained = false;
        for (PurchaseItem item : in_app) {
            if (item.product_id.equals(productId)) {
                if (item.transaction_id.equals(transactionId)) {
                    contained = true;
                    break;
                }
            }
        }
        return contained;
    }
}
