/*
 * Reads a request's optional PDF page index and background colour from its Coil parameters, null
 * when unset.
 */
package app.pdf

import coil.request.Parameters

fun Parameters.pdfPageIndex(): Int? = value(PARAM_PDF_PAGE_INDEX)
fun Parameters.pdfBackgroundColor(): Int? = value(PARAM_PDF_BACKGROUND_COLOR)

private const val PARAM_PDF_PAGE_INDEX = "coil#pdf_page_index"

private const val PARAM_PDF_BACKGROUND_COLOR = "coil#pdf_background_color"
