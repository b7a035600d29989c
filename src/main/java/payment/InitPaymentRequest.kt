package payment

/** Body of the payment request (payment/ask-payment): the basket toBasket builds. */
typealias InitPaymentRequest = app.payment.dto.Basket
