/*
 * Maps an InitSubscriptionResponse to InitSubscription and throws NullPointerException if any
 * field is null.
 */
package app.subscription

import contract.nl.InitSubscription

fun InitSubscriptionResponse.toSubscription(): InitSubscription = InitSubscription(
  subscriptionId!!,
  cardId!!,
  validityStartDate!!
)
