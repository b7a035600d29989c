/*
 * Declares a barcode scanner as a Closeable lifecycle observer whose process call returns a task
 * producing the barcodes found in an image.
 */
package barcode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.api.OptionalModuleApi;

import java.io.Closeable;
import java.util.List;

import barcodedata.Barcode;
import imageinput.InputImage;
import tasks.Task;

public interface BarcodeScanner extends Closeable, LifecycleObserver, OptionalModuleApi {

    /**
     * The ON_DESTROY annotation makes an observing lifecycle owner call close when it is
     * destroyed.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();

    Task<List<Barcode>> process(InputImage image);

}
