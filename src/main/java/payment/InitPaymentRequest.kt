package payment

/** Body of the payment request (payment/ask-payment). */
class InitPaymentRequest
