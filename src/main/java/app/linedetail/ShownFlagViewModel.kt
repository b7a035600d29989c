/*
 * Keeps one show flag, initially true, for this ViewModel's lifetime.
 */
package app.linedetail

import androidx.lifecycle.ViewModel

class ShownFlagViewModel : ViewModel() {
    var shouldShow = true
}
