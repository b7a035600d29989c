package request

/**
 * A scanned QR code sent to the server (InstantService getQRCodeAction).
 * Nothing in the app reads its content.
 */
class QrCodeActionBody
