/*
 * True only when the view-model scope factory option equals true; null means off.
 */
package ui.flags

import container.ScopeConfig

val ScopeConfig.isScopeFactoryEnabled: Boolean
    get() = getOption(ScopeFlag.VIEWMODEL_SCOPE_FACTORY) == true
