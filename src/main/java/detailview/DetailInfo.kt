package detailview

import text.TextValue

/** What a detail card shows, whichever item it is built from. */
interface DetailInfo {
    val iconRes: Int
    val colorRes: Int
    val subTitle: TextValue?
    val imageUrl: String?
    val title: TextValue
    val address: String?
    val distance: Int
    val description: String?
    val dalveZo: List<DetailViewInfo.DetailItem>
}
