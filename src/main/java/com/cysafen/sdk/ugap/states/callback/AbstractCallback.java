/*
 * Gives onStarted, onResult, onEnded, onError and onTimeout empty bodies, so a subclass overrides
 * only the Callback events it needs.
 */
package com.cysafen.sdk.ugap.states.callback;

import com.cysafen.sdk.ugap.states.model.Result;

import java.util.Collection;

public abstract class AbstractCallback implements Callback {

    @Override
    public void onStarted(){

    }

    @Override
    public void onResult(Collection<Result> results){

    }

    @Override
    public void onEnded(){

    }

    @Override
    public void onError(com.cysafen.sdk.ugap.states.model.Error error){

    }

    @Override
    public void onTimeout(){

    }

}
