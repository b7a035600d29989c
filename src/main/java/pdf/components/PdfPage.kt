/*
 * Renders one document page as a full-width bitmap with a bold, centred "index / count" caption
 * below it. The caption is also joined with the document name to form the image's accessibility
 * description. Both strings are remembered and rebuilt only when their inputs change.
 */
package pdf.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun PdfPage(
    item: ImageBitmap,
    name: String,
    pageIndex: Int,
    pageCount: Int,
    modifier: Modifier = Modifier
) {
    // pageIndex is shown exactly as given, so PdfPagesList passes index + 1; pageIndex 3 and
    // pageCount 10 give "3 / 10".
    val pageText = remember(pageIndex, pageCount) {
        "$pageIndex / $pageCount"
    }

    // For name "Report" and page text "3 / 10" the description is "Report 3 / 10".
    val contentDesc = remember(name, pageText) {
        "$name $pageText"
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // FillWidth scales the bitmap to the column's width and keeps its aspect ratio, so the
        // image height follows the page's proportions.
        Image(
            bitmap = item,
            contentDescription = contentDesc,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Text(
            text = pageText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(resolveSpacing(SpacingTokens.spacingSm)),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
