package result

/**
 * What the app does with a scanned QR code (InstantService getQRCodeAction).
 * Nothing in the app reads its content.
 */
class QrCodeActionResponse
