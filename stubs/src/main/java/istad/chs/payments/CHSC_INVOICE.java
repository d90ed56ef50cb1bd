package istad.chs.payments;

import istad.sql.DBObject;

/** Stand-in for the host's istad.chs.payments.CHSC_INVOICE. */
public class CHSC_INVOICE extends DBObject {

}
