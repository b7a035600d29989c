package app.aroundme.detail

/** The detail card's bound views under the name that the view providers take them by. */
internal typealias AroundMeDetailViewBinding = AroundMeDetailViewProviderViewBinding
