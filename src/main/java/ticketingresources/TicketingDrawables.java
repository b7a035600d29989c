package ticketingresources;

/**
 * Resource ids of the menu entries (icons, titles and bottom bar item ids), named by the files that
 * use them: each field holds the id of the drawable resource it names. Public, static and not final, as
 * in the other id tables.
 */
public final class TicketingDrawables {
    public static int askAiAgent = com.is.android.R.drawable.ic_ticketing_ask_ai_agent;
    public static int faq = com.is.android.R.drawable.ic_ticketing_faq;
    public static int purchaseReceipts = com.is.android.R.drawable.ic_ticketing_purchase_receipts;
    public static int sav = com.is.android.R.drawable.ic_ticketing_sav;
}
