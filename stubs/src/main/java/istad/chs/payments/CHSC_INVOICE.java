package istad.chs.payments;

/** Stand-in for the host's istad.chs.payments.CHSC_INVOICE. */
public class CHSC_INVOICE {

}
