package app.fare

import logging.Logger2 as Logger

/**
 * Converts a [PathInformation] object into an internal [app.fare.PathInformation] model.
 * Items that fail to convert are logged and skipped.
 */
fun PathInformation.toDomain(): app.fare.PathInformation {
    return app.fare.PathInformation(
        this.title,
        this.items.mapNotNull { item ->
            try {
                // Either fromValue call may throw. The catch drops only this item, so one bad
                // entry never fails the whole conversion.
                app.fare.PathInformation.InformationItem(
                    item.title,
                    app.fare.PathInformation.Description.fromValue(item.description),
                    app.fare.PathInformation.Type.fromValue(item.type)
                )
            } catch (exception: Exception) {
                Logger.log(
                    PathInformation.InformationItem::class.simpleName ?: "Unknown",
                    item,
                    Exception(exception)
                )
                // A null makes mapNotNull omit the item, so the result can hold fewer items than
                // the input, down to none.
                null
            }
        }
    )
}
