/*
 * Pairs a receipt lookup's status code with the receipt it returned.
 */
package com.belrivio.sow.common.model.purchase;

import com.belrivio.sow.common.model.RawDataStructure;

public class ReceiptResponse
        implements RawDataStructure {
    public Receipt receipt;

    public int status;
}
