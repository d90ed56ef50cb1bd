package istad.chs.payments;

import istad.sql.DBObject;

/**
 * Stand-in for the host's istad.chs.payments.CHSC_INVOICE: a manufacturer's invoice for a PO,
 * written by the o2o createInvoice routine. Values: InvoiceNumber, InvoiceType, InvoiceDate,
 * PONumber, SONumber, DBID, POID, TotalSellPrice, Notes, SoldTo and Lines (a list of maps with LineUID,
 * ManufacturerID, FixtureType, CatalogNumber, Description, Quantity, SellPrice,
 * ExpectedCommission, ExpectedOverage).
 */
public class CHSC_INVOICE extends DBObject {

}
