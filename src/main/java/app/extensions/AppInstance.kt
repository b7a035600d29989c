/*
 * Adds an app property on App that returns AppInstance.getInstance() on every read.
 */
package app.extensions

    val App.app: AppInstance
    get(){
       return AppInstance.getInstance()
    }
