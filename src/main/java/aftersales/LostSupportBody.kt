package aftersales

/** Body of the after-sales lost-support declaration; the card and account go in the path and query. */
class LostSupportBody
